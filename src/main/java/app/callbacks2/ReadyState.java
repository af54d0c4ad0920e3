/*
 * Holds the host's and the guest's ready flags together with a listener set. isBothReady needs
 * both flags to be set. notifyListeners runs a snapshot of the listeners on the main thread,
 * posting it when called from another thread.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public abstract class ReadyState {
   public static volatile boolean hostReady;
   public static volatile boolean guestReady;
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final LinkedHashSet listeners = new LinkedHashSet<>();
   public static final LinkedHashMap cache = new LinkedHashMap<>();

   /**
    * False until both flags are set; if either side becomes unready it returns to false.
    */
   public static boolean isBothReady() {
      return hostReady && guestReady;
   }

   /**
    * Takes a snapshot first so listeners may change the set while it runs. Off the main thread the
    * snapshot is posted as an ActionBatchRunnable with kind 2.
    */
   public static void notifyListeners() {
      List list = CollectionsKt.toList(listeners);
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         for (Function0 listener : (List<Function0>) list) {
            listener.invoke();
         }
      } else {
         mainHandler.post(new ActionBatchRunnable(list, 2));
      }
   }
}
