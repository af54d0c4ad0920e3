/*
 * Base for a context element that is also a context on its own. fold applies the operation once,
 * to this element only. minusKey, get and plus delegate to AppUtil helpers, passing this element
 * with the given key or context.
 */
package coroutine;

import app.misc.AppUtil;
import functions.TwoArgFunction;

public abstract class AbstractContextElement implements CoroutineElement {
    public final Key key;

    @Override
    public CoroutineContext minusKey(Key key) {
        return AppUtil.minusContextKey(this, key);
    }

    @Override
    public CoroutineElement get(Key key) {
        return AppUtil.getContextElement(this, key);
    }

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object accumulator, TwoArgFunction operation) {
        return operation.invoke(accumulator, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return AppUtil.plusContext(this, context);
    }
}
