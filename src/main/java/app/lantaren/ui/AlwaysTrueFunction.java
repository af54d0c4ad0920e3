package app.lantaren.ui;

/**
 * A shared instance whose invoke always returns Boolean.TRUE.
 */
public final class AlwaysTrueFunction extends Na.o_2 implements Ma.a_2 {
    public static final AlwaysTrueFunction INSTANCE = new AlwaysTrueFunction(0);

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public AlwaysTrueFunction(int i) {
        super(i);
    }
}
