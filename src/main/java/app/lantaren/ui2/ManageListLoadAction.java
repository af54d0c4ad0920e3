/*
 * No-argument callback that starts one coroutine for a seat application on the activity's
 * lifecycle scope, so the work is cancelled when that lifecycle ends. The index picks the task,
 * and both tasks get the same application, tag, seat application and activity. Each call launches
 * a fresh coroutine and returns Unit at once without waiting for it, so invoking it twice starts
 * two tasks.
 */
package app.lantaren.ui2;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Lambda;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.SeatApplyView;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ManageListLoadAction extends Lambda implements Function0 {
    public final LantaRenManageListActivity activity;
    public final VoiceApplication application;
    /**
     * Chosen at construction: 0 makes invoke launch AcceptSeatApplyTask; every other value,
     * negatives included, launches SeatApplyRejectJob.
     */
    public final int index;
    public final SeatApplyView seatApply;
    public final String tag;

    public ManageListLoadAction(LantaRenManageListActivity activity, VoiceApplication application, String tag, SeatApplyView seatApply, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
        this.application = application;
        this.tag = tag;
        this.seatApply = seatApply;
    }

    @Override // Function0
    public final Object invoke() {
        LifecycleCoroutineScope obj;
        switch (index) {
            case 0:
                obj = LifecycleOwnerKt.getLifecycleScope(this.activity);
                // EmptyCoroutineContext adds nothing to the scope's own context, and
                // CoroutineStart.DEFAULT schedules the block to run right away on that scope.
                BuildersKt.launch(obj, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AcceptSeatApplyTask(this.application, this.tag, this.seatApply, this.activity, null));
                return Unit.INSTANCE;
            default:
                obj = LifecycleOwnerKt.getLifecycleScope(this.activity);
                BuildersKt.launch(obj, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatApplyRejectJob(this.application, this.tag, this.seatApply, this.activity, null));
                return Unit.INSTANCE;
        }
    }
}
