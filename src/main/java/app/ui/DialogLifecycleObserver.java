/*
 * Dismisses a dialog when its lifecycle owner reaches ON_DESTROY, so it does not outlive its
 * screen.
 */
package app.ui;

import android.app.Dialog;
import androidx.lifecycle.LifecycleOwner;

/** Dismisses the dialog when its lifecycle owner is destroyed. */
public final class DialogLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final int kind;
    public final Dialog dialog;

    public DialogLifecycleObserver(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        // Both kind values do the same thing; every event except ON_DESTROY is ignored.
        switch (kind) {
            case 0:
                {
                    Dialog _this = dialog;
                    // dismiss() runs on the destroy event itself, so the dialog closes before the
                    // owner is finished tearing down.
                    if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) _this.dismiss();
                    return;
                }
            default:
                {
                    Dialog _this = dialog;
                    if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) _this.dismiss();
                    return;
                }
        }
    }
}
