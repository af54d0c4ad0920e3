/*
 * Keeps a suspended loadAdmins run alive. When the awaited work completes, invokeSuspend stores
 * the outcome in result and calls loadAdmins again with null arguments and this object, so that
 * call must take its state from here.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state for LantaRenManageListActivity.loadAdmins. The spilled fields hold its locals
 * while suspended.
 */
public final class ManageListUpdateContinuation extends ContinuationImpl {
    public LantaRenManageListActivity spilledActivity;
    public LinearLayout spilledLayout;
    public VoiceApplication spilledApplication;
    public String spilledTag;
    public Object result;
    public int label;
    public final LantaRenManageListActivity activity;

    public ManageListUpdateContinuation(LantaRenManageListActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to mark the next loadAdmins call as a resumption of this
        // object; the lower bits still hold the step number.
        this.label |= Integer.MIN_VALUE;
        return this.activity.loadAdmins(null, null, null, this);
    }
}
