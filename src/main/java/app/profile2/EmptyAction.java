package app.profile2;

/** Default action with no side effects. */
public final class EmptyAction extends Na.o_2 implements Ma.a_2 {
    /**
     * Nine shared instances with indexes 0 to 8, all of arity 0. Every index returns za.o_2.a and
     * does nothing else, so the instances differ only in identity and index.
     */
    public static final EmptyAction FIRST = new EmptyAction(0, 0);
    public static final EmptyAction SECOND = new EmptyAction(0, 1);
    public static final EmptyAction THIRD = new EmptyAction(0, 2);
    public static final EmptyAction FOURTH = new EmptyAction(0, 3);
    public static final EmptyAction FIFTH = new EmptyAction(0, 4);
    public static final EmptyAction SIXTH = new EmptyAction(0, 5);
    public static final EmptyAction SEVENTH = new EmptyAction(0, 6);
    public static final EmptyAction EIGHTH = new EmptyAction(0, 7);
    public static final EmptyAction NINTH = new EmptyAction(0, 8);

    public final int index;

    public EmptyAction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return za.o_2.a;
            case 1:
                return za.o_2.a;
            case 2:
                return za.o_2.a;
            case 3:
                return za.o_2.a;
            case 4:
                return za.o_2.a;
            case 5:
                return za.o_2.a;
            case 6:
                return za.o_2.a;
            case 7:
                return za.o_2.a;
            default:
                return za.o_2.a;
        }
    }
}
