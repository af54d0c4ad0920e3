/*
 * A source of values that is read by calling collect with a FlowCollector and a Continuation.
 */
package app.obvaria;

import kotlin.coroutines.Continuation;

public interface Flow {
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
