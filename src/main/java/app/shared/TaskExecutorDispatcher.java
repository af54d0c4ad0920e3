package app.shared;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/** Where a fragment's work runs: the coroutine scope of its view's lifecycle. */
public final class TaskExecutorDispatcher {
    private TaskExecutorDispatcher() {
    }

    /**
     * The scope of fragment's view lifecycle, cancelled when the view is destroyed. Throws when
     * the fragment has no view; checkName names the lifecycle owner in the message.
     */
    public static CoroutineScope requireViewLifecycle(Fragment fragment, String checkName) {
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, checkName);
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
