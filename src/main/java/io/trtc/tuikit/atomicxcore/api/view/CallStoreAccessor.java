/*
 * Static helpers that reach into CallStore through its Companion: one delegates to
 * androidx.security.crypto.a_2.g, and the other reads the active call from the shared store.
 */
package io.trtc.tuikit.atomicxcore.api.view;

import io.trtc.tuikit.atomicxcore.api.call.CallInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallStore;

public abstract class CallStoreAccessor {
    public static Object getInstance(CallStore.Companion companion) {
        return androidx.security.crypto.a_2.g(companion);
    }

    /** The call the shared store holds now. */
    public static CallInfo currentCallInfo(CallStore.Companion companion) {
        // Resolves getShared() on every call, so no reference to the store or to the call is
        // cached here.
        return companion.getShared().getObserverState().getActiveCall().getValue();
    }
}
