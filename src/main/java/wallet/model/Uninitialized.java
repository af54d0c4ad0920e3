package wallet.model;

/**
 * The marker a lazy holds until its initializer has run; compared by reference.
 */
public enum Uninitialized {
    VALUE
}
