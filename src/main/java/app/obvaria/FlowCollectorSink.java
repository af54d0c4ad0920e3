/*
 * Combines a collectable flow with a collector: values enter through emit, which takes a
 * continuation, or through offer, which returns a boolean.
 */
package app.obvaria;

import kotlin.coroutines.Continuation;

public interface FlowCollectorSink extends CollectableFlow, FlowCollector {
    @Override
    Object emit(Object obj, Continuation continuation);

    boolean offer(Object obj);
}
