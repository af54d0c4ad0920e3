/*
 * Turns a menu selection into a coroutine. When invoked with a Boolean, it launches
 * WithdrawRecordsJob in the host fragment's view-lifecycle scope, so the job is tied to that
 * view's lifecycle rather than to the fragment's.
 */
package app.wallet.withdraw;

import app.task.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import ui.home.DesignPageFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PayoutInfoLambda extends FunctionReferenceImpl implements Function1 {
    public final DesignPageFragment host;

    @Override
    public final Object invoke(Object obj) {
        // Unboxing means a null or non-Boolean argument throws here, before any job is launched.
        // The flag is passed on to the job unchanged.
        boolean records = (Boolean) obj;
        DesignPageFragment host = this.host;
        BuildersKt.launch(CommonUtils.requireViewLifecycle(host, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new WithdrawRecordsJob(records, host));
        return Unit.INSTANCE;
    }

    public PayoutInfoLambda(DesignPageFragment designPageFragment) {
        // The super call only records the function-reference metadata (arity 1, a name and a
        // signature). It has no effect on what invoke does.
        super(1, Intrinsics.Kotlin.class, "showPayoutInformation", "bindPayoutMenu$showPayoutInformation(Landroidx/fragment/app/Fragment;Z)V", 0);
        this.host = designPageFragment;
    }
}
