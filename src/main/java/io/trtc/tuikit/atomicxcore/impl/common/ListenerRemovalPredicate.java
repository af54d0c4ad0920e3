package io.trtc.tuikit.atomicxcore.impl.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The predicate with which the seat store drops all of its listeners: it accepts every listener.
 */
public final class ListenerRemovalPredicate extends Lambda implements Function1 {
    public static final ListenerRemovalPredicate INSTANCE = new ListenerRemovalPredicate();

    public ListenerRemovalPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object listener) {
        return Boolean.TRUE;
    }
}
