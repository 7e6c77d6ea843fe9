package p001a.p002b.iptvplayerbase.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device identifiers for the panel: MAC addresses formatted "AA:BB:CC:DD:EE:FF".
 */
public class NetworkUtils {
    /** What Android reports for a MAC it hides from apps. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    /** The ethernet MAC (eth0), or "" when the device has none. */
    public static String getMacEthernet(Context context) {
        String mac = getInterfaceMac("eth0");
        return mac == null ? "" : mac;
    }

    /**
     * The device identifier: the ethernet MAC, else the Wi-Fi MAC, else a stable MAC-shaped id
     * derived from ANDROID_ID (or, without one, from the build fingerprint and package name).
     */
    @SuppressLint("HardwareIds")
    public static String getPreferredIdentifierFormatted(Context context) throws Exception {
        String mac = getInterfaceMac("eth0");
        if (mac == null) mac = getInterfaceMac("wlan0");
        if (mac == null) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String wifiMac = info == null ? null : info.getMacAddress();
            if (isUsable(wifiMac)) mac = wifiMac.toUpperCase(Locale.ROOT);
        }
        if (mac != null) return mac;
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (seed == null || seed.isEmpty()) seed = Build.FINGERPRINT + "/" + context.getPackageName();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        // Locally administered, unicast: a MAC no network card carries.
        hash[0] = (byte) ((hash[0] & 0xFC) | 0x02);
        return format(hash);
    }

    private static String getInterfaceMac(String name) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(name);
            byte[] address = nif == null ? null : nif.getHardwareAddress();
            if (address == null || address.length < 6) return null;
            String mac = format(address);
            return isUsable(mac) ? mac : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isUsable(String mac) {
        return mac != null && mac.length() == 17 && !HIDDEN_MAC.equals(mac) && !"00:00:00:00:00:00".equals(mac);
    }

    private static String format(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format(Locale.ROOT, "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
