/*
 * Writes debug-level log lines whose tag joins the two tag arguments as "TAG_tag", but only while
 * the static showLog flag is true. The error variants also log through Log.d.
 */
package p001a.p002b.iptvplayerbase.Utils;

import android.content.Context;
import android.util.Log;

public class CLog {

    /**
     * The flag is static and starts false, so no method writes anything until it is set.
     */
    private static boolean showLog;

    public static void debugWithThrowable(Context context, String TAG, String tag,
                                          String message, Throwable throwable) {
        // For example, TAG "Player" and tag "init" produce the log tag "Player_init".
        if (showLog)
            Log.d(String.format("%s_%s", TAG, tag), message, throwable);
    }

    public static void debug(String TAG, String tag, String message) {
        if (showLog)
            Log.d(String.format("%s_%s", TAG, tag), message);
    }

    public static void errorWithContext(Context context, String TAG, String tag,
                                        String message, Throwable throwable) {
        if (showLog)
            Log.d(String.format("%s_%s", TAG, tag), message, throwable);
    }

    public static void errorWithThrowable(String TAG, String tag,
                                          String message, Throwable throwable) {
        if (showLog)
            Log.d(String.format("%s_%s", TAG, tag), message, throwable);
    }

    public static void error(String TAG, String tag, String message) {
        if (showLog)
            Log.d(String.format("%s_%s", TAG, tag), message);
    }

}
