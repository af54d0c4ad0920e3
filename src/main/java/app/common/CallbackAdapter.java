package app.common;

import app.ui.dispatch.ListUtils;

import kotlin.jvm.internal.Intrinsics;
import collections.Lambda;

import functions.OneArgFunction;
import functions.ZeroArgFunction;

import wallet.model.Unit;

import android.content.Context;

import java.util.List;

/**
 * Wraps a stored callback as a one-argument function. Indexes 0 and 3 or more need a
 * ZeroArgFunction delegate; 1 and 2 need a OneArgFunction. The constructor used must match the
 * index.
 */
public final class CallbackAdapter extends Lambda implements OneArgFunction {
    public final int index;
    public final Lambda delegate;

    public CallbackAdapter(ZeroArgFunction callback, int index) {
        super(1);
        this.index = index;
        // Both branches assign the same value, so the index does not affect construction.
        switch (index) {
            case 3:
                this.delegate = (Lambda) callback;
                return;
            default:
                this.delegate = (Lambda) callback;
                return;
        }
    }

    public CallbackAdapter(int index, OneArgFunction callback) {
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

    @Override // functions.OneArgFunction
    public final Object invoke(Object arg) {
        switch (this.index) {
            case 0:
                // The Context is only null-checked and is never passed on.
                Intrinsics.checkNotNullParameter((Context) arg, "it");
                ((ZeroArgFunction) this.delegate).invoke();
                return Unit.INSTANCE;
            case 1:
                List list = (List) arg;
                Intrinsics.checkNotNullParameter(list, "list");
                // Only the first entry is forwarded. An empty list or a null first entry calls
                // nothing.
                String first = (String) ListUtils.firstOrNull(list);
                if (first != null) {
                    ((OneArgFunction) this.delegate).invoke(first);
                }
                return Unit.INSTANCE;
            case 2:
                List<String> paths = (List) arg;
                Intrinsics.checkNotNullParameter(paths, "paths");
                // An empty list is dropped and never forwarded.
                if (!paths.isEmpty()) {
                    ((OneArgFunction) this.delegate).invoke(paths);
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(arg, "it");
                // Unlike index 0, this returns the delegate's own result instead of Unit.
                return ((ZeroArgFunction) this.delegate).invoke();
        }
    }
}
