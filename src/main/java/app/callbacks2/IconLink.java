/*
 * Immutable value that pairs two strings, left and right, with an icon and a color int. It
 * provides field-wise equality, hashing and a "Link(...)" string.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;

public final class IconLink {
   public final String left;
   public final String right;
   public final int icon;
   public final int color;

   /**
    * Parameters come in icon, color, left, right order, which differs from the field order.
    * Callers passing arguments by position must follow this signature.
    */
   public IconLink(int icon, int color, String left, String right) {
      this.left = left;
      this.right = right;
      this.icon = icon;
      this.color = color;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof IconLink)) {
         return false;
      }
      IconLink link = (IconLink) other;
      if (!Intrinsics.areEqual(this.left, link.left)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.right, link.right)) {
         return false;
      }
      if (this.icon != link.icon) {
         return false;
      }
      return this.color == link.color;
   }

   @Override
   public final int hashCode() {
      // Mixes all four fields that equals compares, left first, with multiplier 31.
      int withRight = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.combineString(this.left.hashCode() * 31, 31, this.right);
      int withIcon = (withRight + Integer.hashCode(this.icon)) * 31;
      return Integer.hashCode(this.color) + withIcon;
   }

   @Override
   public final String toString() {
      return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Link(left=").append(this.left).append(", right=").append(this.right).append(", icon=")
            .append(this.icon).append(", color="), this.color, ")");
   }
}
