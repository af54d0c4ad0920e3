/*
 * One-argument Kotlin function singleton that dismisses the Dialog passed to it and returns Unit.
 * A non-Dialog argument fails the cast, and a null one fails checkNotNullParameter.
 */
package app.welbevio;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import kotlin.Unit;

public final class DialogDismisser extends Lambda implements Function1 {
    public static final DialogDismisser INSTANCE = new DialogDismisser(1);

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public DialogDismisser(int i) {
        super(i);
    }
}
