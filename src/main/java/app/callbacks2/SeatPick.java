/*
 * Immutable record of a host's pick for a seat: user ID, nickname, whether it is selected, an
 * optional quantity and an optional seat number. CompanionState.picks stores these keyed by
 * normalized user identifier.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class SeatPick {
   public final String userId;
   public final String nickname;
   public final boolean selected;
   public final Integer qty;
   public final Integer seatNo;

   public SeatPick(String userId, String nickname, boolean selected, Integer qty, Integer seatNo) {
      this.userId = userId;
      this.nickname = nickname;
      this.selected = selected;
      this.qty = qty;
      this.seatNo = seatNo;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SeatPick)) {
         return false;
      }
      SeatPick pick = (SeatPick) other;
      // Compares all five fields null-safely. A null qty or seatNo equals only another null.
      if (!Intrinsics.areEqual(this.userId, pick.userId)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.nickname, pick.nickname)) {
         return false;
      }
      if (this.selected != pick.selected) {
         return false;
      }
      if (!Intrinsics.areEqual(this.qty, pick.qty)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.seatNo, pick.seatNo)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Starts from userId and nickname, mixes in selected, then qty and seatNo with multiplier
      // 31. A null qty or seatNo adds 0.
      int result = HashUtil.combineBoolean(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.userId.hashCode() * 31, 31, this.nickname), 31, this.selected);
      Integer qty = this.qty;
      int withQty = (result + (qty == null ? 0 : qty.hashCode())) * 31;
      Integer seatNo = this.seatNo;
      return withQty + (seatNo != null ? seatNo.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "Pick(userId=" + this.userId + ", nickname=" + this.nickname + ", selected=" + this.selected + ", qty=" + this.qty
            + ", seatNo=" + this.seatNo + ")";
   }
}
