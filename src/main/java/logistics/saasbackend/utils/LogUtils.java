/*
 * Forwards messages to android.util.Log under one fixed tag at error, debug, info or verbose
 * level, and drops a message when LOG_ENABLE is false or the message is null.
 */
package logistics.saasbackend.utils;

import android.util.Log;

public class LogUtils {
    private static boolean LOG_ENABLE;
    private static String TAG = "BoxOn";

    public static void e(String msg) {
        if (LOG_ENABLE && msg != null)
            Log.e(TAG, msg);
    }


    public static void d(String msg) {
        if (LOG_ENABLE && msg != null)
            Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (LOG_ENABLE && msg != null)
            Log.i(TAG, msg);
    }

    public static void v(String msg) {
        if (LOG_ENABLE && msg != null)
            Log.v(TAG, msg);
    }
}
