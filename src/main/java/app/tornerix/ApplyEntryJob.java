package app.tornerix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The job PermissionHelper.launchBackgroundTask starts once a permission flow ends (denied, or the
 * last request answered): kind 2 sends one signal on PermissionHelper.refreshSignal so its
 * collectors refresh. A suspend (CoroutineScope) -> Unit block for BuildersKt.launch.
 */
public final class ApplyEntryJob implements Function2<Object, Object, Object> {
    public final int kind;

    public ApplyEntryJob(int kind, Continuation<?> completion) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        switch (kind) {
            case 2:
                return PermissionHelper.refreshSignal.emit(Unit.INSTANCE, (Continuation) continuation);
            default:
                return Unit.INSTANCE;
        }
    }
}
