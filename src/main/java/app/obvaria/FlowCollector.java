package app.obvaria;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    /**
     * May return COROUTINE_SUSPENDED instead of completing, and callers test for it.
     */
    Object emit(Object obj, Continuation continuation);
}
