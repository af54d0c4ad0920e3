/*
 * Immutable holder that pairs a label text and an icon resource id with a no-argument function.
 */
package app.moment;

import kotlin.jvm.functions.Function0;

public final class ActionBinding {
   public final String text;
   public final int iconRes;
   public final Function0 action;

   public ActionBinding(String text, int iconRes, Function0 action) {
      this.text = text;
      this.iconRes = iconRes;
      this.action = action;
   }
}
