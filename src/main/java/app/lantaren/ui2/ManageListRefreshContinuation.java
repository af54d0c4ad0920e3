/*
 * Continuation object for the activity's loadRooms suspend function. Resuming it stores the
 * result, flags the label and calls loadRooms again with this object.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ManageListRefreshContinuation extends ContinuationImpl {
    public LantaRenManageListActivity activityRef;
    public LinearLayout container;
    public Object result;
    public final LantaRenManageListActivity host;
    public int label;

    public ManageListRefreshContinuation(LantaRenManageListActivity host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, while the lower bits keep the step
        // that was reached.
        this.label |= Integer.MIN_VALUE;
        return this.host.loadRooms(null, null, this);
    }
}
