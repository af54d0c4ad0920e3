/*
 * Adapts stored callbacks to a one-argument function and selects the behaviour by index. Index 0
 * ignores a Context and runs a no-argument action. Index 1 forwards the first string of a list,
 * index 2 forwards a non-empty path list, and any other index runs a no-argument action and
 * returns its result.
 */
package app.common;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import android.content.Context;

import java.util.List;

/**
 * Wraps a stored callback as a one-argument function. Indexes 0 and 3 or more need a
 * Function0 delegate; 1 and 2 need a Function1. The constructor used must match the
 * index.
 */
public final class CallbackAdapter extends Lambda implements Function1 {
    public final int index;
    /**
     * Cast in invoke to Function0 or Function1 according to index, so a delegate that does not
     * match its index throws ClassCastException there.
     */
    public final Lambda delegate;

    public CallbackAdapter(Function0 callback, int index) {
        super(1);
        this.index = index;
        // Both branches store the same reference; the index takes effect only in invoke.
        switch (index) {
            case 3:
                this.delegate = (Lambda) callback;
                return;
            default:
                this.delegate = (Lambda) callback;
                return;
        }
    }

    public CallbackAdapter(int index, Function1 callback) {
        super(1);
        this.index = index;
        switch (index) {
            case 2:
                this.delegate = (Lambda) callback;
                return;
            default:
                this.delegate = (Lambda) callback;
                return;
        }
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        switch (this.index) {
            case 0:
                // The Context is only null-checked, and the delegate runs without it. Unit is
                // returned whatever the delegate yields.
                Intrinsics.checkNotNullParameter((Context) arg, "it");
                ((Function0) this.delegate).invoke();
                return Unit.INSTANCE;
            case 1:
                List list = (List) arg;
                Intrinsics.checkNotNullParameter(list, "list");
                // For example ["a","b"] passes only "a". An empty list gives null, so the delegate
                // is not called.
                String first = (String) CollectionsKt.firstOrNull(list);
                if (first != null) {
                    ((Function1) this.delegate).invoke(first);
                }
                return Unit.INSTANCE;
            case 2:
                List<String> paths = (List) arg;
                Intrinsics.checkNotNullParameter(paths, "paths");
                // An empty list is dropped, and a non-empty one is passed whole.
                if (!paths.isEmpty()) {
                    ((Function1) this.delegate).invoke(paths);
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(arg, "it");
                // Unlike index 0, the delegate's own return value is passed back, and any non-null
                // argument is accepted.
                return ((Function0) this.delegate).invoke();
        }
    }
}
