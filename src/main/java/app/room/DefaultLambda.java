package app.room;

/**
 * Adds no behaviour of its own. The shared instance passes 5 to the super constructor.
 */
public final class DefaultLambda extends Na.o_2 implements Ma.f_2 {
    public static final DefaultLambda instance = new DefaultLambda(5);

    public DefaultLambda(int i) {
        super(i);
    }
}
