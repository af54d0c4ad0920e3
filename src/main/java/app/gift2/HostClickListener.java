/*
 * Click listener for a NobleTierPanel: mode 0 calls the panel's retry callback, and every other
 * mode starts a purchase through NobleTierPanel.dispatchPurchase.
 */
package app.gift2;

import android.view.View;
import kotlin.jvm.functions.Function0;

/** Mode 0 retries loading the panel; any other mode starts a purchase. */
public final class HostClickListener implements View.OnClickListener {
    public final int mode;
    public final NobleTierPanel host;

    public HostClickListener(NobleTierPanel host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // When no retry callback is set, the click does nothing.
                Function0 onRetry = this.host.onRetry;
                if (onRetry != null) {
                    onRetry.invoke();
                }
                return;
            }
            default:
                NobleTierPanel.dispatchPurchase(this.host);
                return;
        }
    }
}
