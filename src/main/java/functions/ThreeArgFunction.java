package functions;

/**
 * Three-argument form. Each arity has its own interface extending za.a_2.
 */
public interface ThreeArgFunction extends za.a_2 {
    Object invoke(Object obj, Object obj2, Object obj3);
}
