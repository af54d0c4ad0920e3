/*
 * Runnable that calls its stored action with a null argument when run.
 */
package app.callbacks2;

public final class IndexedActionRunnable implements Runnable {
   public final int kind;
   public final ObvaRiaLambda action;

   public IndexedActionRunnable(ObvaRiaLambda action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void run() {
      // Every kind, unknown ones included, invokes action with null in exactly the same way. kind
      // only picks which of the identical branches runs.
      switch (kind) {
         case 0:
            {
               action.invoke(null);
               return;
            }
         case 1:
            {
               action.invoke(null);
               return;
            }
         case 2:
            {
               action.invoke(null);
               return;
            }
         default:
            {
               action.invoke(null);
               return;
            }
      }
   }
}
