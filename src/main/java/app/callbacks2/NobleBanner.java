/*
 * Immutable value for one noble banner: ID, display text, image URL and the ID of the room it came
 * from. Banners are compared, hashed and printed field by field.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;

public final class NobleBanner {
   public final String id;
   public final String text;
   public final String imageUrl;
   public final String sourceRoomId;

   public NobleBanner(String id, String text, String imageUrl, String sourceRoomId) {
      this.id = id;
      this.text = text;
      this.imageUrl = imageUrl;
      this.sourceRoomId = sourceRoomId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof NobleBanner)) {
         return false;
      }
      NobleBanner banner = (NobleBanner) other;
      // Null-safe comparisons over all four fields, in declaration order.
      if (!Intrinsics.areEqual(this.id, banner.id)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.text, banner.text)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imageUrl, banner.imageUrl)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.sourceRoomId, banner.sourceRoomId)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Folds id, text and imageUrl with multiplier 31 through shared helpers, then adds the hash
      // of sourceRoomId. All four fields that equals compares take part.
      int result = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.id.hashCode()
            * 31, 31, this.text), 31, this.imageUrl);
      return this.sourceRoomId.hashCode() + result;
   }

   @Override
   public final String toString() {
      return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("NobleBanner(id=").append(this.id)
            .append(", text=").append(this.text).append(", imageUrl=").append(this.imageUrl).append(", sourceRoomId="), this.sourceRoomId, ")");
   }
}
