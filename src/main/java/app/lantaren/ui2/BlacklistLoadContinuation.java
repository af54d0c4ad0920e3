/*
 * Keeps a suspended loadBlacklist run alive. When the awaited work completes, invokeSuspend stores
 * the outcome in result and calls loadBlacklist again with null arguments and this object, so that
 * call must take its state from here.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state for LantaRenManageListActivity.loadBlacklist. The spilled fields keep its locals
 * across a suspension.
 */
public final class BlacklistLoadContinuation extends ContinuationImpl {
    public LantaRenManageListActivity spilledActivity;
    public LinearLayout spilledLayout;
    public VoiceApplication spilledApplication;
    public String spilledTag;
    public Object result;
    public int label;
    public final LantaRenManageListActivity activity;

    public BlacklistLoadContinuation(LantaRenManageListActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to mark the next loadBlacklist call as a resumption of this
        // object; the lower bits still hold the step number.
        this.label |= Integer.MIN_VALUE;
        return this.activity.loadBlacklist(null, null, null, this);
    }
}
