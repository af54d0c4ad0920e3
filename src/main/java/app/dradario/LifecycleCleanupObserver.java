/*
 * Lifecycle observer: each time its owner starts, it asks ObvaRiaSync to report for the current
 * room again.
 */
package app.dradario;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class LifecycleCleanupObserver implements DefaultLifecycleObserver {
   @Override
   public final void onStart(LifecycleOwner owner) {
      ObvaRiaSync sync = ObvaRiaSync.INSTANCE;
      ObvaRiaSync.reportForCurrentRoom();
   }
}
