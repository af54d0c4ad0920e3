package functions;

/**
 * No-argument form. Each arity has its own interface extending kotlin.Function.
 */
public interface ZeroArgFunction extends kotlin.Function {
    Object invoke();
}
