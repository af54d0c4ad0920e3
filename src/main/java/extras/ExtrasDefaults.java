package extras;

/**
 * The extras DefaultExtras starts from when it is given none: it holds no values.
 */
public final class ExtrasDefaults extends BaseExtras {
    public static final ExtrasDefaults EMPTY = new ExtrasDefaults();

    private ExtrasDefaults() {
    }
}
