package app.rank;

/**
 * Zero-argument callback that does nothing. The shared INSTANCE avoids a new object per use.
 */
public final class NoopAction extends Na.o_2 implements Ma.a_2 {
    public static final NoopAction INSTANCE = new NoopAction(0);

    public NoopAction(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return za.o_2.a;
    }
}
