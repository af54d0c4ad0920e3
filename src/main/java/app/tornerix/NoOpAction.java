package app.tornerix;

public final class NoOpAction extends Na.o_2 implements Ma.a_2 {
    /**
     * Shared instance. Arity 0 matches the argument-free invoke, which returns za.o_2.a.
     */
    public static final NoOpAction INSTANCE = new NoOpAction(0);

    @Override
    public final Object invoke() {
        return za.o_2.a;
    }

    public NoOpAction(int arity) {
        super(arity);
    }
}
