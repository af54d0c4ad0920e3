/*
 * Continuation object for the activity's loadMutes suspend function. Resuming it stores the
 * result, flags the label and calls loadMutes again with this object.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomManageContinuation extends ContinuationImpl {
    public String roomId;
    public Object result;
    public LantaRenManageListActivity activityRef;
    public LinearLayout container;
    public VoiceApplication application;
    public final LantaRenManageListActivity host;
    public int label;

    public RoomManageContinuation(LantaRenManageListActivity host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, while the lower bits keep the step
        // that was reached.
        this.label |= Integer.MIN_VALUE;
        return this.host.loadMutes(null, null, null, this);
    }
}
