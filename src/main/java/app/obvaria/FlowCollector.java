package app.obvaria;

import kotlin.coroutines.Continuation;

/** The coroutines library's FlowCollector, so a collector written here can collect any Flow. */
public interface FlowCollector extends kotlinx.coroutines.flow.FlowCollector<Object> {
    /**
     * May return COROUTINE_SUSPENDED instead of completing, and callers test for it.
     */
    @Override
    Object emit(Object obj, Continuation continuation);
}
