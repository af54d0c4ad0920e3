package app.dradario;

public final class LifecycleCleanupObserver implements androidx.lifecycle.e_2 {
   /**
    * On this lifecycle callback, seat gifts for the current room are reported again.
    */
   @Override
   public final void r(androidx.lifecycle.A_2 owner) {
      ObvaRiaSync sync = ObvaRiaSync.INSTANCE;
      ObvaRiaSync.reportForCurrentRoom();
   }
}
