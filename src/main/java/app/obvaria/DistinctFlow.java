package app.obvaria;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import flowinternal.Empty;

import kotlin.Unit;

public final class DistinctFlow implements Flow {
    public final Flow upstream;

    public DistinctFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Holds the last value, starting at Empty.NOT_SET. A fresh holder is made for each collect
        // call and shared only with its ObvaRiaSync.
        ObjectRef objectRef = new ObjectRef();
        objectRef.element = Empty.NOT_SET;
        Object collect = this.upstream.collect(new ObvaRiaSync(this, objectRef, flowCollector, 0), continuation);
        // The suspension marker is passed up unchanged. Any other result means upstream finished,
        // and that is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
