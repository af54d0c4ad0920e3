package app.auction.queue;

public final class CurrentTimeSource extends Na.j_2 implements Ma.a_2 {
    /**
     * Boxes System.currentTimeMillis() into a Long, as the Object return type of invoke requires.
     */
    public static final CurrentTimeSource CURRENT_TIME = new CurrentTimeSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeSource(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
