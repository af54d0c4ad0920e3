package functions;

/**
 * Two-argument form. Each arity has its own interface extending za.a_2.
 */
public interface TwoArgFunction extends za.a_2 {
    Object invoke(Object obj, Object obj2);
}
