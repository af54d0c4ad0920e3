/*
 * Adapts an optional Kotlin zero-argument function into a dialog cancel listener, so each cancel
 * of the dialog runs the function, or does nothing when none was given.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public CancelListener(Function0 zeroArgFunction) {
        this.callback = zeroArgFunction;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Function0 zeroArgFunction = this.callback;
        if (zeroArgFunction != null) {
            zeroArgFunction.invoke();
        }
    }
}
