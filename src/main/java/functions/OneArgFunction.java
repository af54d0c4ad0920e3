package functions;

/**
 * One-argument form. Each arity has its own interface extending kotlin.Function.
 */
public interface OneArgFunction extends kotlin.Function {
    Object invoke(Object obj);
}
