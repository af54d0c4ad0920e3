package coroutine;

import functions.TwoArgFunction;

public interface CoroutineContext {

    /** Identifies an element's slot: minusKey and get look elements up by it. */
    interface Key {
    }

    CoroutineContext minusKey(Key key);

    CoroutineElement get(Key key);

    /**
     * Folding an empty context returns initial without calling the operation.
     */
    Object fold(Object initial, TwoArgFunction operation);

    CoroutineContext plus(CoroutineContext context);

}
