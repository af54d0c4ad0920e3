/*
 * A value type pairing a LiveCanvas with its list of SeatInfo. Equality and hashing are based on
 * both fields, so two layouts with equal canvases and equal seat lists compare equal.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SeatLayout {
    public final LiveCanvas canvas;
    public final List<SeatInfo> seatList;

    public SeatLayout(LiveCanvas canvas, List<SeatInfo> seatList) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(seatList, "seatList");
        this.canvas = canvas;
        // The caller's list is kept as given, not copied; changing it later changes this layout's
        // equality and hash code as well.
        this.seatList = seatList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeatLayout)) {
            return false;
        }
        SeatLayout other = (SeatLayout) obj;
        if (!Intrinsics.areEqual(this.canvas, other.canvas)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seatList, other.seatList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as seatList + 31 × canvas, which stays consistent with equals:
        // for example a canvas hash of 2 and a list hash of 5 give 5 + 62 = 67.
        return this.seatList.hashCode() + (this.canvas.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SeatLayout(canvas=" + this.canvas + ", seatList=" + this.seatList + ")";
    }
}
