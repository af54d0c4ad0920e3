package functions;

/**
 * Two-argument form. Each arity has its own interface extending kotlin.Function.
 */
public interface TwoArgFunction extends kotlin.Function {
    Object invoke(Object obj, Object obj2);
}
