package app.callbacks2;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;

public abstract class RoomItemState {
   public static String room = "";
   public static List items = Aa.y_2.a;
   public static final LinkedHashSet listeners = new LinkedHashSet<>();

   /**
    * Listeners run synchronously on the calling thread, not posted to the main thread.
    */
   public static void updateRoomItems(String room, List items) {
      RoomItemState.room = room;
      RoomItemState.items = Aa.p_2.O0((Iterable) items);
      for (Function0 listener : (List<Function0>) Aa.p_2.O0(listeners)) {
         listener.invoke();
      }
   }
}
