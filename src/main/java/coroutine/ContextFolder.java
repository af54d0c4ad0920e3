/*
 * Provides the two fold operations used over coroutine contexts. One builds a comma-separated
 * description of the elements. The other adds an element to an accumulated context: it removes any
 * element with the same key, then rebuilds the chain so that a continuation interceptor, if
 * present, comes first in the new CombinedContext.
 */
package coroutine;

import kotlin.jvm.internal.Intrinsics;
import collections.Lambda;
import functions.TwoArgFunction;

public final class ContextFolder extends Lambda implements TwoArgFunction {
    public static final ContextFolder STRING_FOLDER = new ContextFolder(2, 0);
    public static final ContextFolder CONTEXT_FOLDER = new ContextFolder(2, 1);

    // 0 joins elements into a string, any other value merges contexts
    public final int kind;

    public ContextFolder(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    private final String invokeString(String acc, CoroutineElement element) {
        Intrinsics.checkNotNull(acc, "acc");
        Intrinsics.checkNotNull(element, "element");
        // The first element is written without a separator, so folding A then B from an empty
        // string gives "A, B".
        if (acc.length() == 0) {
            return element.toString();
        } else {
            return acc + ", " + element;
        }
    }

    private final CoroutineContext invokeContext(CoroutineContext acc, CoroutineElement element) {
        CoroutineContext result;
        Intrinsics.checkNotNull(acc, "acc");
        Intrinsics.checkNotNull(element, "element");

        // Removing the old element with this key lets the new element replace it instead of
        // appearing twice.
        CoroutineContext left = acc.minusKey(element.getKey());
        // If nothing else remains, the element alone is the whole result.
        if (left == EmptyCoroutineContext.INSTANCE) {
            return element;
        } else {
            // keep the interceptor outermost so it is found quickly
            ContinuationInterceptorElement interceptor = (ContinuationInterceptorElement) left.get(ContinuationInterceptorKey.INSTANCE);
            if (interceptor == null) {
                result = new CombinedContext(element, left);
            } else {
                CoroutineContext minusKey = left.minusKey(ContinuationInterceptorKey.INSTANCE);
                // When the interceptor was the only thing left, the result pairs it directly with
                // the element. Otherwise the element wraps the rest and the interceptor stays
                // outside.
                if (minusKey == EmptyCoroutineContext.INSTANCE) {
                    result = new CombinedContext(interceptor, element);
                } else {
                    result = new CombinedContext(interceptor, new CombinedContext(element, minusKey));
                }
            }
            return result;
        }
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        switch (kind) {
            case 0:
                return invokeString((String) acc, (CoroutineElement) element);
            default:
                return invokeContext((CoroutineContext) acc, (CoroutineElement) element);
        }
    }
}
