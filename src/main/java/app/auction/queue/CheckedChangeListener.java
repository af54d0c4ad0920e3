/*
 * Receives the Boolean outcome of a sheet action. On true it closes the bottom sheet. On false, if
 * the sheet is still open, it calls the form function held in callbackRef with the saved
 * resultFlag.
 */
package app.auction.queue;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CheckedChangeListener extends Lambda implements Function1 {
    public final BottomSheetDialog sheet;
    public final ObjectRef callbackRef;
    public final boolean resultFlag;

    public CheckedChangeListener(BottomSheetDialog sheet, ObjectRef callbackRef, boolean resultFlag) {
        super(1);
        this.sheet = sheet;
        this.callbackRef = callbackRef;
        this.resultFlag = resultFlag;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean done = ((Boolean) obj).booleanValue();
        BottomSheetDialog bottomSheetDialog = this.sheet;
        if (done) {
            bottomSheetDialog.dismiss();
        } else if (bottomSheetDialog.isShowing()) {
            Object form = this.callbackRef.element;
            // callbackRef must be filled before a false outcome arrives while the sheet is
            // showing; otherwise an uninitialized-property exception is thrown.
            if (form == null) {
                Intrinsics.throwUninitializedPropertyAccessException("form");
                throw null;
            }
            ((Function1) form).invoke(this.resultFlag);
        }
        return Unit.INSTANCE;
    }
}
