/*
 * A single context entry that is itself a context and reports its Key.
 */
package coroutine;

public interface CoroutineElement extends CoroutineContext {
    Key getKey();
}
