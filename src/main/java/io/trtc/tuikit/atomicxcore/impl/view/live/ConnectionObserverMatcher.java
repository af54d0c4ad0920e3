/*
 * A one-argument Kotlin function that checks whether a WeakReference currently holds the
 * connection observer captured at construction, returning the answer as a boxed Boolean.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.lang.ref.WeakReference;

public final class ConnectionObserverMatcher extends Lambda implements Function1 {
    public final LiveCoreViewDefine.ConnectionObserver connectionObserver;

    public ConnectionObserverMatcher(LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        super(1);
        this.connectionObserver = connectionObserver;
    }

    @Override
    public final Object invoke(Object first) {
        // The argument must be a WeakReference, or the cast throws ClassCastException.
        WeakReference reference = (WeakReference) first;
        // Intrinsics.areEqual compares null-safely, so a cleared reference matches only a null
        // stored observer.
        return Intrinsics.areEqual(reference.get(), this.connectionObserver);
    }
}
