/*
 * Shows one toast at a time. It cancels the toast held in ToastManager.toast, creates a new one
 * with the given text and length, places it at the bottom with centered text, and stores it in
 * ToastManager.toast before showing it. On SDK 30 and above it also attaches a ToastCallback.
 */
package app.media3;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import appcontext.AppContextProvider;

public final class ToastShowTask implements Runnable {
    public final String text;
    public final boolean longDuration;

    public ToastShowTask(String text, boolean longDuration) {
        this.text = text;
        this.longDuration = longDuration;
    }

    @Override
    public final void run() {
        Toast t = ToastManager.toast;
        // Cancelling and clearing the previous toast means a new message replaces the old one
        // instead of queuing behind it.
        if (t != null) {
            t.cancel();
            ToastManager.toast = null;
        }

        Toast newToast = Toast.makeText(
                AppContextProvider.appContext,
                text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT
        );

        newToast.setGravity(Gravity.BOTTOM, 0, 0);
        ToastManager.toast = newToast;

        View view = ToastManager.toast.getView();
        // getView can return null, as it does for text toasts on newer Android releases. In that
        // case the text-centering step is skipped.
        if (view != null) {
            TextView messageView = view.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setGravity(Gravity.CENTER);
            }
        }

        Toast currentToast = ToastManager.toast;
        // Toast.addCallback exists only from API 30, so the callback is attached only when the
        // reported SDK level is 30 or higher.
        if (MediaHelper.getSdkVersion() >= 30) {
            currentToast.addCallback(new ToastCallback());
        }

        currentToast.show();
    }
}
