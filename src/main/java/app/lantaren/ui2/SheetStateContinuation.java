/*
 * Continuation for RoomUserSheet.Companion.loadRelatives that holds the sheet, a text view, a
 * layout, a flag and a view across a suspension. On resume it records the value, marks the call as
 * resumed and re-enters loadRelatives with false and itself.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SheetStateContinuation extends ContinuationImpl {
    public RoomUserSheet owner;
    public TextView s2;
    public LinearLayout l;
    public int stateBits;
    public Object result;
    public boolean flag;
    public View v;
    public final RoomUserSheet host;

    public SheetStateContinuation(final RoomUserSheet roomUserSheet, final ContinuationImpl continuation) {
        super(continuation);
        this.host = roomUserSheet;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.stateBits |= Integer.MIN_VALUE;
        return RoomUserSheet.Companion.loadRelatives(this.host, false, this);
    }
}
