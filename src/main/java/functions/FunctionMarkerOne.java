package functions;

/**
 * Declares no methods and only adds the za.a_2 type.
 */
public interface FunctionMarkerOne extends za.a_2 {
}
