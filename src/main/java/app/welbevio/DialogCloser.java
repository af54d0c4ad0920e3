package app.welbevio;

import Ma.b_2;
import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

import android.app.Dialog;

/**
 * Same behaviour as DialogDismisser: it dismisses the dialog it is given and returns o_2.a.
 */
public final class DialogCloser extends o_2 implements b_2 {
    public static final DialogCloser INSTANCE = new DialogCloser(1);

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        return za.o_2.a;
    }

    public DialogCloser(int i) {
        super(i);
    }
}
