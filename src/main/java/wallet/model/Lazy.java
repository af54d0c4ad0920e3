package wallet.model;

/**
 * A value computed at most once: LazyValue, SafeLazy and UnsafeLazy run their initializer on the
 * first getValue, NullLazy always gives null.
 */
public interface Lazy {
    Object getValue();
}
