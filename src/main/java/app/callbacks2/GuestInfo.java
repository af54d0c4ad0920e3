/*
 * Immutable snapshot of one guest in the seat game: user ID, gender, score, guild hat score and
 * level, whether the guest is picked, the guest's own seat and the seat the host targets. copy
 * derives an updated snapshot from an existing one. equals, hashCode and toString cover all eight
 * fields.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class GuestInfo {
   public final String userId;
   public final String gender;
   public final long score;
   public final long hatScore;
   public final boolean picked;
   /**
    * Null while the guest has no seat. SeatState.canSelect lets such a guest take any seat from 1
    * to 8.
    */
   public final Integer seatIndex;
   public final int hatLevel;
   /**
    * Null when the host has set no target.
    */
   public final Integer hostTargetSeatIndex;

   public GuestInfo(String userId, String gender, long score, long hatScore, boolean picked, Integer seatIndex, int hatLevel, Integer hostTargetSeatIndex) {
      this.userId = userId;
      this.gender = gender;
      this.score = score;
      this.hatScore = hatScore;
      this.picked = picked;
      this.seatIndex = seatIndex;
      this.hatLevel = hatLevel;
      this.hostTargetSeatIndex = hostTargetSeatIndex;
   }

   // Bits in mask select which values are taken over from guest instead of the arguments.
   public static GuestInfo copy(GuestInfo guest, long score, long hatScore, boolean picked, int hatLevel, int mask) {
      // Bit 4 keeps score, 8 keeps hat score, 0x10 keeps picked and 0x40 keeps hat level. User ID,
      // gender and seat always come from guest. Example: mask 0x44 keeps score and hat level,
      // takes hatScore and picked from the arguments, and leaves the host target null.
      long newScore = (mask & 4) != 0 ? guest.score : score;
      long newHatScore = (mask & 8) != 0 ? guest.hatScore : hatScore;
      boolean newPicked = (mask & 0x10) != 0 ? guest.picked : picked;
      int newHatLevel = (mask & 0x40) != 0 ? guest.hatLevel : hatLevel;
      // There is no argument for the host target, so without bit 0x80 the copy always gets null
      // here.
      Integer newHostTargetSeatIndex = (mask & 0x80) != 0 ? guest.hostTargetSeatIndex : null;
      String userId = guest.userId;
      return new GuestInfo(userId, guest.gender, newScore, newHatScore, newPicked, guest.seatIndex, newHatLevel, newHostTargetSeatIndex);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof GuestInfo)) {
         return false;
      }
      GuestInfo guest = (GuestInfo) other;
      // Fields are compared in declaration order. Object fields are compared null-safely, and
      // numbers and flags by value.
      if (!Intrinsics.areEqual(this.userId, guest.userId)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.gender, guest.gender)) {
         return false;
      }
      if (this.score != guest.score) {
         return false;
      }
      if (this.hatScore != guest.hatScore) {
         return false;
      }
      if (this.picked != guest.picked) {
         return false;
      }
      if (!Intrinsics.areEqual(this.seatIndex, guest.seatIndex)) {
         return false;
      }
      if (this.hatLevel != guest.hatLevel) {
         return false;
      }
      if (!Intrinsics.areEqual(this.hostTargetSeatIndex, guest.hostTargetSeatIndex)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds all eight fields in declaration order with multiplier 31, matching what equals
      // compares. A null seat or host target adds 0.
      int withGender = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.userId.hashCode() * 31, 31, this.gender);
      int withScore = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.score, withGender, 31);
      int withPicked = HashUtil.combineBoolean(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineLong(this.hatScore, withScore, 31), 31, this.picked);
      Integer seatIndex = this.seatIndex;
      int withSeat = (withPicked + (seatIndex == null ? 0 : seatIndex.hashCode())) * 31;
      int withLevel = (withSeat + Integer.hashCode(this.hatLevel)) * 31;
      Integer hostTargetSeatIndex = this.hostTargetSeatIndex;
      return withLevel + (hostTargetSeatIndex != null ? hostTargetSeatIndex.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "Guest(userId=" + this.userId + ", gender=" + this.gender + ", score=" + this.score + ", hatScore=" + this.hatScore
            + ", picked=" + this.picked + ", seatIndex=" + this.seatIndex + ", hatLevel=" + this.hatLevel
            + ", hostTargetSeatIndex=" + this.hostTargetSeatIndex + ")";
   }
}
