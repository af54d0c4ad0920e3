package functions;

/**
 * Three-argument form. Each arity has its own interface extending kotlin.Function.
 */
public interface ThreeArgFunction extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3);
}
