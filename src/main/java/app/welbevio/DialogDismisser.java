package app.welbevio;

import Ma.b_2;
import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

import android.app.Dialog;

/**
 * Closes whatever dialog it is given; it holds no state, so one shared INSTANCE is enough.
 */
public final class DialogDismisser extends o_2 implements b_2 {
    public static final DialogDismisser INSTANCE = new DialogDismisser(1);

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        return za.o_2.a;
    }

    public DialogDismisser(int i) {
        super(i);
    }
}
