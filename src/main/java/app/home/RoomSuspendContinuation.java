/*
 * Continuation for ArtCanvas.present whose fields keep present's locals across a suspension.
 * invokeSuspend stores the resumed result and sets label's sign bit to mark a resumption. It then
 * calls present again with this object.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomSuspendContinuation extends ContinuationImpl {
    public int label;
    public final ArtCanvas this$0;
    public CampaignBackgroundDrawable handler;
    public Fragment fragmentManager;
    public Object result;
    public Function0 block;
    public Object spilled;

    public RoomSuspendContinuation(ArtCanvas artCanvas, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = artCanvas;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.present(null, null, null, this);
    }
}
