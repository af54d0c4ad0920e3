/*
 * Mutable holder pairing a seat's info with its row and column. Equality, hashing and text all use
 * the three fields.
 */
package app.seat;

import kotlin.jvm.internal.Intrinsics;

import app.task.CommonUtils;
import app.text.StringFormatter;

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

public final class SeatInfoWrapper {
    /**
     * All fields start null or 0 and can change later, which changes the hash of a wrapper already
     * stored in a hashed collection.
     */
    public SeatInfo seatInfo = null;
    public int rowIndex = 0;
    public int columnIndex = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeatInfoWrapper)) {
            return false;
        }
        SeatInfoWrapper seatInfoWrapper = (SeatInfoWrapper) obj;
        // Seat info is compared with the null-tolerant areEqual, so two wrappers with null info at
        // the same position are equal.
        if (!Intrinsics.areEqual(this.seatInfo, seatInfoWrapper.seatInfo) || this.rowIndex != seatInfoWrapper.rowIndex || this.columnIndex != seatInfoWrapper.columnIndex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        SeatInfo seatInfo = this.seatInfo;
        // A null seat info hashes as 0, is combined with the row, and the column's hash is added
        // last.
        return Integer.hashCode(this.columnIndex) + CommonUtils.hashCombine(this.rowIndex, (seatInfo == null ? 0 : seatInfo.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SeatInfoWrapper(seatInfo=");
        builder.append(this.seatInfo);
        builder.append(", rowIndex=");
        builder.append(this.rowIndex);
        builder.append(", columnIndex=");
        return StringFormatter.appendIntAndClose(builder, this.columnIndex, ")");
    }
}
