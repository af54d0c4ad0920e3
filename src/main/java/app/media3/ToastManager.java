/*
 * Shared static state for toasts: the toast currently shown and a Handler on the main looper.
 */
package app.media3;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class ToastManager {
   public static Toast toast;
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final boolean debugEnabled = true;
}
