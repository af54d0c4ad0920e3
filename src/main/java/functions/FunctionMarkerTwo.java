package functions;

/**
 * Declares no methods and only adds the kotlin.Function type.
 */
public interface FunctionMarkerTwo extends kotlin.Function {
}
