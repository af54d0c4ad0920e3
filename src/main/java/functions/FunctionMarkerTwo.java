package functions;

/**
 * Declares no methods and only adds the za.a_2 type.
 */
public interface FunctionMarkerTwo extends za.a_2 {
}
