/*
 * Holds the state of one pending request: the callbacks waiting on it, its Future once one is
 * assigned, and a cancelled flag. future and cancelled are volatile, so updates made on one thread
 * are seen on others. equals and hashCode cover all three fields, so both change whenever future
 * or cancelled changes.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.Future;

public final class InFlightRequest {
    public final List callbacks;

    public volatile Future future;
    public volatile boolean cancelled;

    /**
     * Starts with no future and not cancelled. The caller's list is stored as given, so later
     * changes to that list show up here.
     */
    public InFlightRequest(List callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        this.callbacks = callbacks;
        this.future = null;
        this.cancelled = false;
    }

    @Override
    public final String toString() {
        return "InFlight(callbacks=" + this.callbacks + ", future=" + this.future + ", cancelled=" + this.cancelled + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InFlightRequest)) {
            return false;
        }
        InFlightRequest that = (InFlightRequest) other;
        if (!Intrinsics.areEqual(this.callbacks, that.callbacks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.future, that.future)) {
            return false;
        }
        return this.cancelled == that.cancelled;
    }

    @Override
    public final int hashCode() {
        // For example, with callbacks hash c and future hash f (0 when null), the result is
        // (c*31+f)*31 plus 1 if cancelled.
        int result = ((this.callbacks.hashCode() * 31) + (this.future == null ? 0 : this.future.hashCode())) * 31;
        int i = this.cancelled ? 1 : 0;
        return result + i;
    }
}
