package app.callbacks;

/** The IM login succeeded; there is one instance. */
public final class Connected extends ConnectionState {
    public static final Connected INSTANCE = new Connected();

    private Connected() {
        super();
    }

    @Override
    public final String toString() {
        return "Connected";
    }
}
