package androidx.appcompat.app;

import android.os.Message;
import android.view.View;

/**
 * Public reads of AlertController's package-private button state, for app code that handles an
 * alert dialog's button taps as the controller's own button handler does
 * (app.background.ClickDispatcher case 10).
 */
public final class AlertButtons {
    private AlertButtons() {
    }

    /**
     * A copy of the tapped button's message (Message.obtain, so the stored one stays usable for the
     * next tap), or null when the view is none of the buttons or its button has no message.
     */
    public static Message messageFor(Object controller, View button) {
        AlertController alert = (AlertController) controller;
        if (button == alert.mButtonPositive && alert.mButtonPositiveMessage != null) {
            return Message.obtain(alert.mButtonPositiveMessage);
        }
        if (button == alert.mButtonNegative && alert.mButtonNegativeMessage != null) {
            return Message.obtain(alert.mButtonNegativeMessage);
        }
        if (button == alert.mButtonNeutral && alert.mButtonNeutralMessage != null) {
            return Message.obtain(alert.mButtonNeutralMessage);
        }
        return null;
    }

    /** The message that dismisses the controller's dialog (its handler's message 1). */
    public static Message dismissMessage(Object controller) {
        AlertController alert = (AlertController) controller;
        return alert.mHandler.obtainMessage(1, alert.mDialog);
    }
}
