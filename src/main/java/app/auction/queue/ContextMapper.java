/*
 * Four shared one-argument function objects for working with Android Context values. Kinds 0 and 2
 * return whether the value is an Activity. Kinds 1 and 3 step from a ContextWrapper to its base
 * context. Each pair behaves the same way.
 */
package app.auction.queue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ContextMapper extends Lambda implements Function1 {
    public static final ContextMapper ACTIVITY_CHECK = new ContextMapper(1, 0);
    public static final ContextMapper BASE_CONTEXT = new ContextMapper(1, 1);
    public static final ContextMapper ACTIVITY_CHECK_ALT = new ContextMapper(1, 2);
    public static final ContextMapper BASE_CONTEXT_ALT = new ContextMapper(1, 3);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return obj instanceof Activity;
            case 1:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                // A context that is not a ContextWrapper maps to null. An Activity or any other
                // wrapper maps to the base context it wraps.
                ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
                return contextWrapper != null ? contextWrapper.getBaseContext() : null;
            case 2:
                return obj instanceof Activity;
            default:
                Context context2 = (Context) obj;
                Intrinsics.checkNotNullParameter(context2, "it");
                ContextWrapper contextWrapper2 = context2 instanceof ContextWrapper ? (ContextWrapper) context2 : null;
                return contextWrapper2 != null ? contextWrapper2.getBaseContext() : null;
        }
    }

    /**
     * arity is passed to Lambda as the parameter count, and every shared instance uses 1. kind
     * selects the branch in invoke.
     */
    public ContextMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

}
