/*
 * Gated Logcat helpers that share one tag. Every debug and error call returns at once unless the
 * static enabled flag is true. The arguments are joined by joinArgs into one space-separated
 * message.
 */
package app.ble.log;

import android.os.Environment;
import android.util.Log;

public class LogUtil {
    public static String LOG_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qn_ble_sdk.log";
    private static final String TAG = "qn-ble-log";
    /**
     * Starts false, so logging stays silent until a caller sets it.
     */
    public static boolean enabled = false;

    /**
     *
     * 将 byte 数组转换成以 16 进制显示的字符串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02X formats a negative Byte as unsigned, so {0x0A, -1} gives "0A FF " with a
            // trailing space.
            sb.append(String.format("%02X ", b));
        }

        return sb.toString();
    }

    /**
     * 写输出调试日志
     */
    public static void logDebug(Object... logs) {
        if (!enabled) {
            return;
        }

        Log.d(TAG, joinArgs(logs));
    }

    /**
     * 写输出错误日志
     */
    public static void logError(Object... logs) {
        if (!enabled) {
            return;
        }

        // A trailing Throwable is split off only when at least one other argument comes before it,
        // so Log.e can print its stack trace. A lone Throwable is logged as text.
        if (logs.length >= 2 && logs[logs.length - 1] instanceof Throwable) {
            Throwable e = (Throwable) logs[logs.length - 1];
            Object[] newLogs = new Object[logs.length - 1];
            System.arraycopy(logs, 0, newLogs, 0, newLogs.length);
            Log.e(TAG, joinArgs(newLogs), e);
        } else {
            Log.e(TAG, joinArgs(logs));
        }
    }

    /**
     * 将数组使用 " " 合并起来
     */
    public static String joinArgs(Object... logs) {
        StringBuilder sb = new StringBuilder();
        for (Object log : logs) {
            // Each argument, the last included, is followed by a space. A null argument appends
            // "null", and no arguments give "".
            sb.append(log).append(' ');
        }
        return sb.toString();
    }

    // The SDK's callers name the same three calls in several ways.
    public static String format(Object... logs) { return joinArgs(logs); }
    public static String formatMessage(Object... logs) { return joinArgs(logs); }
    public static String buildMessage(Object... logs) { return joinArgs(logs); }
    public static void d(Object... logs) { logDebug(logs); }
    public static void debug(Object... logs) { logDebug(logs); }
    public static void log(Object... logs) { logDebug(logs); }
    public static void logDebugTag(Object... logs) { logDebug(logs); }
    public static void logMessage(Object... logs) { logDebug(logs); }
    public static void logWithTag(Object... logs) { logDebug(logs); }
    /**
     * Unlike the other aliases, this one goes through logError, so the trailing Throwable rule
     * applies.
     */
    public static void e(Object... logs) { logError(logs); }
}
