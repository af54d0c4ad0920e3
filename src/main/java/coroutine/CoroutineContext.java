/*
 * Set of elements indexed by Key, supporting lookup, removal by key, folding over elements and
 * merging.
 */
package coroutine;

import functions.TwoArgFunction;

public interface CoroutineContext {

    CoroutineContext minusKey(Key key);

    CoroutineElement get(Key key);

    Object fold(Object initial, TwoArgFunction operation);

    CoroutineContext plus(CoroutineContext context);

}
