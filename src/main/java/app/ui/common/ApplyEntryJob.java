package app.ui.common;

import kotlin.jvm.functions.Function1;

/**
 * Hands a pay config query's result on (PayFlowController.checkPayStatus builds kind 0 and gives it
 * to DispatchingLambda case 0): onResult, when there is one, hears whether the sync went through.
 */
public final class ApplyEntryJob implements SyncCallback {
    public final int kind;
    public final Function1 onResult;

    public ApplyEntryJob(int kind, Function1 onResult) {
        this.kind = kind;
        this.onResult = onResult;
    }

    @Override
    public void invoke(boolean synced) {
        if (onResult != null) {
            onResult.invoke(synced);
        }
    }
}
