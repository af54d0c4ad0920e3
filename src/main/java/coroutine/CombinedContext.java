package coroutine;

import functions.TwoArgFunction;

/**
 * A context of two or more elements: the newest element (head) in front of the context it was
 * added to (rest). ContextFolder builds these; each key occurs at most once.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineElement head;
    public final CoroutineContext rest;

    public CombinedContext(CoroutineElement head, CoroutineContext rest) {
        this.head = head;
        this.rest = rest;
    }

    @Override
    public CoroutineElement get(Key key) {
        CoroutineElement found = head.get(key);
        return found != null ? found : rest.get(key);
    }

    /**
     * Folds the older elements first, so the head is handed to the operation last.
     */
    @Override
    public Object fold(Object initial, TwoArgFunction operation) {
        return operation.invoke(rest.fold(initial, operation), head);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        if (head.get(key) != null) {
            return rest;
        }
        CoroutineContext newRest = rest.minusKey(key);
        if (newRest == rest) {
            return this;
        }
        return newRest == EmptyCoroutineContext.INSTANCE ? head : new CombinedContext(head, newRest);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) context.fold(this, ContextFolder.CONTEXT_FOLDER);
    }
}
