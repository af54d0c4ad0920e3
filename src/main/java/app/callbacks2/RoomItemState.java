/*
 * Holds the latest item list for one room and tells listeners each time it is replaced.
 */
package app.callbacks2;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public abstract class RoomItemState {
   public static String room = "";
   public static List items = EmptyList.INSTANCE;
   public static final LinkedHashSet listeners = new LinkedHashSet<>();

   /**
    * Stores a copy of items, so later changes to the caller's list are not seen here. Each
    * listener is then called synchronously on the calling thread, with no handoff to the main
    * thread.
    */
   public static void updateRoomItems(String room, List items) {
      RoomItemState.room = room;
      RoomItemState.items = CollectionsKt.toList((Iterable) items);
      for (Function0 listener : (List<Function0>) CollectionsKt.toList(listeners)) {
         listener.invoke();
      }
   }
}
