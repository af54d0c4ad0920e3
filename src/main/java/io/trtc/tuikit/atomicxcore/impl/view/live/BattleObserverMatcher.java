/*
 * A one-argument Kotlin function that reports, as a boxed Boolean, whether a WeakReference
 * currently refers to the battle observer given at construction, so weakly held observers can be
 * matched against that one observer.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.lang.ref.WeakReference;

public final class BattleObserverMatcher extends Lambda implements Function1 {
    public final LiveCoreViewDefine.BattleObserver battleObserver;

    public BattleObserverMatcher(LiveCoreViewDefine.BattleObserver battleObserver) {
        super(1);
        this.battleObserver = battleObserver;
    }

    @Override
    public final Object invoke(Object first) {
        WeakReference reference = (WeakReference) first;
        // Intrinsics.areEqual is null-safe, so a cleared reference matches only if the stored
        // observer is null too.
        return Intrinsics.areEqual(reference.get(), this.battleObserver);
    }
}
