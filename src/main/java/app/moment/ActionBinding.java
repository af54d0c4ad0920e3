package app.moment;

public final class ActionBinding {
   public final String text;
   public final int iconRes;
   public final Na.o_2 action;

   /**
    * The cast throws ClassCastException for an action that is not an Na.o_2.
    */
   public ActionBinding(String text, int iconRes, Ma.a_2 action) {
      this.text = text;
      this.iconRes = iconRes;
      this.action = (Na.o_2)action;
   }
}
