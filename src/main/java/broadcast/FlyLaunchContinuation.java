package broadcast;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;

public final class FlyLaunchContinuation extends ContinuationImpl {
    public int flags;
    public LantaRenFlyActivity activity;

    public final LantaRenFlyActivity outerActivity;

    public Object result;

    public int label;

    public FlyLaunchContinuation(LantaRenFlyActivity lantaRenFlyActivity, ContinuationImpl continuation) {
        super(continuation);
        this.outerActivity = lantaRenFlyActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Stores the resumed value and sets the sign bit of label, then re-enters loadCurrentFly
        // with this object in place of a fresh argument.
        return this.outerActivity.loadCurrentFly(null, this);
    }
}
