/*
 * Lifecycle observer whose kind picks one of five behaviours over an untyped target and argument.
 * Kind 0 unregisters a DeferredActionTask on destroy, and kind 1 reloads an OrderListPanel on
 * every resume after the first. Kind 2 removes a menu provider on destroy, and kind 3 keeps a
 * LifecycleController's dispatch queue paused below STARTED and running at or above it. Any other
 * kind hands the platform back dispatcher over on create. Target and argument must be the types
 * each kind casts to, or the first event throws ClassCastException.
 */
package app.inbox;

import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.ui.support.HiddenMembers;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Job;

/**
 * Lifecycle observer whose behaviour is picked by {@code kind}.
 */
public final class LifecycleDispatchObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LifecycleDispatchObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                DeferredActionTask action = (DeferredActionTask) this.argument;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removing the listener on destroy stops the DeferredActionTask, which holds
                    // the fragment and view, from being called after they are gone.
                    fragmentManager.removeOnBackStackChangedListener(action);
                    break;
                }
                break;
            case 1:
                BooleanRef resumedOnceAfterLogin = (BooleanRef) this.target;
                OrderListPanel panelOwner = (OrderListPanel) this.argument;
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Skip the first resume, reload on later ones.
                    if (resumedOnceAfterLogin.element) {
                        panelOwner.load(false);
                        break;
                    } else {
                        // Example: the first resume after construction only sets the flag; the
                        // second and every later resume call load(false).
                        resumedOnceAfterLogin.element = true;
                        break;
                    }
                }
                break;
            case 2:
                androidx.core.view.MenuHostHelper registry = (androidx.core.view.MenuHostHelper) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.removeMenuProvider((androidx.core.view.MenuProvider) this.argument);
                }
                break;
            case 3:
                androidx.lifecycle.LifecycleController controller = (androidx.lifecycle.LifecycleController) this.target;
                Job parentJob = (Job) this.argument;
                // The destroyed state is checked first: the job is cancelled before the controller
                // finishes, and the queue is not touched.
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    JobKt.cancel(parentJob, null);
                    controller.finish();
                } else {
                    int compareTo = source.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED);
                    // The queue is read from a non-public field through HiddenMembers, and its
                    // paused and finished flags are read the same way.
                    androidx.lifecycle.DispatchQueue dispatchQueue = (androidx.lifecycle.DispatchQueue) HiddenMembers.read(controller, androidx.lifecycle.LifecycleController.class, "dispatchQueue");
                    if (compareTo < 0) {
                        // Pause while below STARTED.
                        dispatchQueue.pause();
                    } else if ((Boolean) HiddenMembers.read(dispatchQueue, androidx.lifecycle.DispatchQueue.class, "paused")) {
                        // A queue that is paused but already finished cannot restart, so this
                        // throws instead of draining.
                        if ((Boolean) HiddenMembers.read(dispatchQueue, androidx.lifecycle.DispatchQueue.class, "finished")) {
                            throw new IllegalStateException("Cannot resume a finished dispatcher");
                        }
                        // Clearing the flag before draining lets drainQueue run the work held back
                        // while paused; a queue that is not paused is left alone.
                        HiddenMembers.write(dispatchQueue, androidx.lifecycle.DispatchQueue.class, "paused", false);
                        dispatchQueue.drainQueue();
                    }
                }
                break;
            default:
                androidx.activity.OnBackPressedDispatcher dispatcher = (androidx.activity.OnBackPressedDispatcher) this.target;
                androidx.activity.ComponentActivity activity = (androidx.activity.ComponentActivity) this.argument;
                // Only ON_CREATE acts: the platform back dispatcher from the activity is handed to
                // dispatcher, which registers its back callback there when it has enabled callbacks.
                if (event == Lifecycle.Event.ON_CREATE) {
                    OnBackInvokedDispatcher platformBackInvoker = activity.getOnBackInvokedDispatcher();
                    dispatcher.setOnBackInvokedDispatcher(platformBackInvoker);
                    break;
                }
                break;
        }
    }
}
