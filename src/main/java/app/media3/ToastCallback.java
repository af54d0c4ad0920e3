package app.media3;

import android.widget.Toast;

/**
 * Added to the toast ToastShowTask shows (API 30 and up): once that toast is hidden, ToastManager
 * no longer holds it, unless a newer toast has taken its place.
 */
public final class ToastCallback extends Toast.Callback {
    private final Toast toast = ToastManager.toast;

    @Override
    public void onToastHidden() {
        if (ToastManager.toast == toast) {
            ToastManager.toast = null;
        }
    }
}
