package app.moment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActionBinding {
   public final String text;
   public final int iconRes;
   public final Lambda action;

   /**
    * The cast throws ClassCastException for an action that is not an Lambda.
    */
   public ActionBinding(String text, int iconRes, Function0 action) {
      this.text = text;
      this.iconRes = iconRes;
      this.action = (Lambda)action;
   }
}
