package functions;

/**
 * One-argument form. Each arity has its own interface extending za.a_2.
 */
public interface OneArgFunction extends za.a_2 {
    Object invoke(Object obj);
}
