/*
 * An immutable pair of seat lists, one for this room and one for other rooms. Equality and hashing
 * run over both lists in order.
 */
package app.norbetra;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// 本房间和其他房间的座位数据
public final class SeatData {
    public final List myRoomSeats; public final List otherRoomSeats;

    public SeatData(List myRoomSeats, List otherRoomSeats) {
        this.myRoomSeats = myRoomSeats;
        this.otherRoomSeats = otherRoomSeats;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof SeatData)) {
            return false;
        }

        SeatData o = (SeatData) other;
        // areEqual accepts null lists.
        if (Intrinsics.areEqual(myRoomSeats, o.myRoomSeats) == false) {
            return false;
        }

        return Intrinsics.areEqual(otherRoomSeats, o.otherRoomSeats);
    }

    @Override
    public int hashCode() {
        // hashCode needs both lists to be non-null. For example, list hashes 1 and 2 give 1*31 + 2
        // = 33.
        int result = myRoomSeats.hashCode() * 31;
        result += otherRoomSeats.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SeatData(myRoomSeats=" + myRoomSeats + ", otherRoomSeats=" + otherRoomSeats + ")";
    }

}
