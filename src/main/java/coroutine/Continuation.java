package coroutine;

/**
 * Receives the result of a suspended computation once, in the context it runs in; SafeContinuation
 * wraps one so that the result is delivered exactly once.
 */
public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
