package app.ui;

import android.content.DialogInterface;

import functions.ZeroArgFunction;

/**
 * Runs the optional callback when the dialog is cancelled. A null callback makes this a no-op.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ZeroArgFunction callback;

    public CancelListener(ZeroArgFunction zeroArgFunction) {
        this.callback = zeroArgFunction;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ZeroArgFunction zeroArgFunction = this.callback;
        if (zeroArgFunction != null) {
            zeroArgFunction.invoke();
        }
    }
}
