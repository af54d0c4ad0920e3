/*
 * Runs a list of Function0 listeners in list order as a Runnable, so the batch can be posted to a
 * Handler; CountTracker.notifyListeners posts one with mode 4 when it is called off the main
 * thread. The mode picks the branch in run. Modes 0, 1 and 2 and every value other than 3 behave
 * the same: each listener is invoked in turn and the first exception ends the loop. Mode 3 keeps
 * going past a listener that throws. The list is read only when run executes, so whatever it holds
 * at that moment is what gets invoked.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;

public final class ActionBatchRunnable implements Runnable {
    /**
     * Held as a raw List and cast to List<Function0> in run, so an element that is not a Function0
     * fails there with ClassCastException.
     */
    public final List actions;
    public final int mode;

    public ActionBatchRunnable(List list, int i) {
        this.mode = i;
        this.actions = list;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                List<Function0> list = this.actions;
                // A null list fails here with Kotlin's null-parameter error before any listener
                // runs.
                Intrinsics.checkNotNullParameter(list, "$copy");
                Iterator<Function0> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return;
                    }
                    Function0 listener = it.next();

                    // An exception thrown here leaves run at once, so listeners after this one in
                    // the list are not invoked.
                    listener.invoke();
                }
            case 1:
                List<Function0> list2 = this.actions;
                Intrinsics.checkNotNullParameter(list2, "$copy");
                Iterator<Function0> it2 = list2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        return;
                    }
                    Function0 listener2 = it2.next();

                    listener2.invoke();
                }
            case 2:
                List<Function0> list3 = this.actions;
                Intrinsics.checkNotNullParameter(list3, "$copy");
                Iterator<Function0> it3 = list3.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        return;
                    }
                    Function0 listener3 = it3.next();

                    listener3.invoke();
                }
            case 3:
                // 单个监听者出错不影响其余监听者。
                for (Function0 listener4 : (List<Function0>) this.actions) {
                    try {
                        listener4.invoke();
                    } catch (Throwable th) {
                        // The Result failure built here is neither stored nor rethrown, so the
                        // exception stops here and the loop moves on to the next listener.
                        ResultKt.createFailure(th);
                    }
                }
                return;
            default:
                // Mode 4, used by CountTracker.notifyListeners, reaches this branch.
                List<Function0> list4 = this.actions;
                Intrinsics.checkNotNullParameter(list4, "$copy");
                Iterator<Function0> it4 = list4.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        return;
                    }
                    Function0 listener5 = it4.next();

                    listener5.invoke();
                }
        }
    }
}
