/*
 * Pairs a participant view with a string key. Equality and hashing use the key alone, so two items
 * with the same key but different views count as equal in sets and maps.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.grid;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.impl.view.call.CallParticipantView;

public final class GridItem {
    public CallParticipantView view;
    public String key = "";

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GridItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.key, ((GridItem) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
