package app.welbevio;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import kotlin.Unit;

/**
 * Same behaviour as DialogDismisser: it dismisses the dialog it is given and returns Lambda.a.
 */
public final class DialogCloser extends Lambda implements Function1 {
    public static final DialogCloser INSTANCE = new DialogCloser(1);

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public DialogCloser(int i) {
        super(i);
    }
}
