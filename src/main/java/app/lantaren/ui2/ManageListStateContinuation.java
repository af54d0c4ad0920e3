/*
 * Continuation used to resume a seat-apply load in LantaRenManageListActivity. Each resume records
 * the value, marks the call as resumed and re-enters loadSeatApplies with this object.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity;

/**
 * Holds the state of a suspended LantaRenManageListActivity.loadSeatApplies call. The sheet,
 * application and text are kept across suspension points.
 */
public final class ManageListStateContinuation extends ContinuationImpl {
    public LantaRenManageListActivity activity;
    public LinearLayout sheet;
    public VoiceApplication application;
    public String text;
    public int stateBits;
    public Object result;
    public final LantaRenManageListActivity owner;

    public ManageListStateContinuation(final LantaRenManageListActivity lantaRenManageListActivity, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = lantaRenManageListActivity;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // The sign bit of stateBits marks a resumption. On this path the two leading arguments are
        // passed as null, and this object is passed as the continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadSeatApplies(null, null, this);
    }
}
