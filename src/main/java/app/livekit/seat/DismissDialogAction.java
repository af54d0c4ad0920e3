/*
 * A one-argument callback that dismisses the dialog it is given and returns Unit; one shared
 * instance is enough since it keeps no state.
 */
package app.livekit.seat;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DismissDialogAction extends Lambda implements Function1 {
    /**
     * Arity 1 matches the single dialog argument of invoke.
     */
    public static final DismissDialogAction DISMISS_ACTION = new DismissDialogAction(1);

    public DismissDialogAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        Dialog dialog = (Dialog) value;
        Intrinsics.checkNotNullParameter(dialog, "it");
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
