/*
 * An error callback that ignores the Throwable it gets and dismisses the held dialog by posting a
 * DialogDismissRunnable to the activity's UI thread.
 */
package app.room;

import android.app.Activity;
import android.app.Dialog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DialogDismissOnErrorLambda extends Lambda implements Function1 {
    public final int caseIndex;
    public final Activity _act;
    public final Dialog _dlg;

    public DialogDismissOnErrorLambda(Activity activity, Dialog dialog, int i) {
        super(1);
        this.caseIndex = i;
        this._act = activity;
        this._dlg = dialog;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.caseIndex) {
            case 0:
                Throwable e = (Throwable) p1;
                // The two branches differ only in the type passed to DialogDismissRunnable, whose
                // run dismisses the dialog for either type, so both cases behave the same.
                this._act.runOnUiThread(new DialogDismissRunnable(this._dlg, 0));
                return Unit.INSTANCE;
            default:
                Throwable e2 = (Throwable) p1;
                this._act.runOnUiThread(new DialogDismissRunnable(this._dlg, 1));
                return Unit.INSTANCE;
        }
    }
}
