package functions;

/**
 * Declares no methods and only adds the kotlin.Function type.
 */
public interface FunctionMarkerOne extends kotlin.Function {
}
