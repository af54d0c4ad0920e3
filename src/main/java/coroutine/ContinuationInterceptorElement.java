/*
 * Marker type for the element that intercepts continuations; it adds no members.
 */
package coroutine;

public interface ContinuationInterceptorElement extends CoroutineElement {
}
