package app.style;

/**
 * The cashier's duplicate-order interception settings: how long after an order a repeat of it
 * is intercepted, and whether interception has been applied.
 */
public final class StyleConfig {
    public final int duplicatedOrderTime;
    public final boolean intercepted;

    public StyleConfig(int duplicatedOrderTime, boolean intercepted) {
        this.duplicatedOrderTime = duplicatedOrderTime;
        this.intercepted = intercepted;
    }
}
