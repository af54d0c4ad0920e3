/*
 * Immutable value for one barrage (skill wall) entry, holding the poster's user ID, nickname and
 * avatar, the skill and the message text. Equality, hashing and the "Barrage(...)" string are all
 * built field by field over these five values.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;

public final class BarrageMessage {
   public final String userId;
   public final String nickname;
   public final String avatar;
   public final String skill;
   public final String text;

   public BarrageMessage(String userId, String nickname, String avatar, String skill, String text) {
      this.userId = userId;
      this.nickname = nickname;
      this.avatar = avatar;
      this.skill = skill;
      this.text = text;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof BarrageMessage)) {
         return false;
      }
      BarrageMessage message = (BarrageMessage) other;
      // Each field is compared null-safely, so two messages that both have a null avatar still
      // count as equal. The order of the checks only decides which mismatch returns false first.
      if (!Intrinsics.areEqual(this.userId, message.userId)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.nickname, message.nickname)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.avatar, message.avatar)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.skill, message.skill)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.text, message.text)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with multiplier 31 through shared helpers. It covers
      // the same five fields that equals compares, so equal messages get equal hashes. A null
      // avatar adds 0.
      int result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.userId.hashCode() * 31, 31, this.nickname);
      String avatar = this.avatar;
      int withSkill = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString((result + (avatar == null ? 0 : avatar.hashCode())) * 31, 31, this.skill);
      return this.text.hashCode() + withSkill;
   }

   @Override
   public final String toString() {
      // Prints every field in declaration order inside "Barrage(" and ")", with text appended last
      // by the helper.
      return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Barrage(userId=").append(this.userId)
            .append(", nickname=").append(this.nickname).append(", avatar=").append(this.avatar).append(", skill=").append(this.skill)
            .append(", text="), this.text, ")");
   }
}
