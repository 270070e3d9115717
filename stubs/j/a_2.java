// Stand-in for the data transport's log helper.
package j;

import android.util.Log;

public class a_2 {
    public static void c(String tag, String format, Object argument) {
        Log.d(tag, String.format(format, argument));
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
