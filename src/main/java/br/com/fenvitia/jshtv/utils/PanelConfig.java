package br.com.fenvitia.jshtv.utils;

import android.content.Context;

import br.com.fenvitia.jshtv.BuildConfig;
import p001a.p002b.iptvplayerbase.Model.p003f7.AuthenticationMiddleware;
import p001a.p002b.iptvplayerbase.PlayerIptv;

/**
 * Panel (activation service) settings and the checks on what the panel answers.
 * The base URL is the library's panel setting (PlayerIptv.getSevenPanel).
 */
public final class PanelConfig {

    // Placeholder, like the splash's YOUR_PANEL_UUID / YOUR_PANEL_TOKEN: the real key comes from the panel owner.
    private static final String APP_KEY = "YOUR_PANEL_APP_KEY";

    private static final String HANDSHAKE_ERROR_MESSAGE =
            "Falha na validação de segurança do painel.\nContate o suporte.";

    private PanelConfig() {
    }

    public static String getAllowedPackageName() {
        return BuildConfig.APPLICATION_ID;
    }

    public static boolean isPackageAllowed(Context context) {
        return context != null && getAllowedPackageName().equals(context.getPackageName());
    }

    /** Never null; always ends with "/". */
    public static String getPanelBaseUrl(Context context) {
        return PlayerIptv.getSevenPanel(context);
    }

    /** The panel URL of a file or script, relative to the panel base (it may carry a query). */
    public static String buildPanelUrl(Context context, String fileName) {
        String name = fileName == null ? "" : fileName.trim();
        while (name.startsWith("/")) name = name.substring(1);
        return getPanelBaseUrl(context) + name;
    }

    /** Never null. */
    public static String getAppKey() {
        return APP_KEY;
    }

    /**
     * True only when the panel answered as a secure panel that accepted this app's key and
     * echoed back the same key and package name, with a protection version.
     */
    public static boolean isServerHandshakeValid(Context context, AuthenticationMiddleware auth) {
        if (context == null || auth == null || !auth.isSuccess()) return false;
        if (auth.getSecurePanel() != 1) return false;
        if (auth.getAppKeyValid() != 1) return false;

        String appKey = getAppKey();
        if (appKey.isEmpty() || !appKey.equals(trim(auth.getAppKeyEcho()))) return false;

        String packageName = context.getPackageName();
        if (packageName == null || !packageName.equals(trim(auth.getPackageNameEcho()))) return false;

        return !trim(auth.getProtectionVersion()).isEmpty();
    }

    public static String getHandshakeErrorMessage() {
        return HANDSHAKE_ERROR_MESSAGE;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
