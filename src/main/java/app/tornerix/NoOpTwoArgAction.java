package app.tornerix;

public final class NoOpTwoArgAction extends Na.o_2 implements Ma.c_2 {
    /**
     * Shared instance. Arity 2 matches invoke's two ignored arguments.
     */
    public static final NoOpTwoArgAction INSTANCE = new NoOpTwoArgAction(2);

    @Override
    public final Object invoke(Object index, Object name) {
        return za.o_2.a;
    }

    public NoOpTwoArgAction(int arity) {
        super(arity);
    }
}
