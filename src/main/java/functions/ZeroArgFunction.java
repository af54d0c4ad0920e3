package functions;

/**
 * No-argument form. Each arity has its own interface extending za.a_2.
 */
public interface ZeroArgFunction extends za.a_2 {
    Object invoke();
}
