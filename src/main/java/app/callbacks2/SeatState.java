/*
 * Process-wide static state of the seat game: room and owner, mic and camera readiness, the phase
 * and selection flags, seat owners and one guest record per user, plus color tables for seats
 * 1..7. Writers change the fields and then call notifyListeners, which runs a snapshot of the
 * Function0 listeners on the main thread. Queries such as canSelect, findCurrentSeat and
 * isSelecting read these fields directly. advanceLobbyPhase maps the current phase to a heartbeat
 * action for the host. setPaused both blocks advanceLobbyPhase and notifies listeners of the
 * change.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.lantaren.pk.VoiceHallActionHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public abstract class SeatState {
   public static volatile String roomId;
   public static volatile boolean micReady;
   public static volatile boolean cameraReady;
   public static volatile boolean selecting;
   public static volatile String phase;
   public static volatile String ownerId;
   public static volatile String hostId;
   public static VoiceHallActionHandler hostSession;
   public static VoiceHallActionHandler guestSession;
   public static boolean paused;
   /**
    * Seats 1, 2, 5 and 6 form one side, and 3, 4, 7 and 8 the other; seatGroup switches between
    * them.
    */
   public static final List leftSeats = CollectionsKt.listOf(new Integer[]{1, 2, 5, 6});
   public static final List rightSeats = CollectionsKt.listOf(new Integer[]{3, 4, 7, 8});
   public static final int[] maleColors = {5355770, 10973244, 9986120, 15389889, 3939967, 9500923, 10663679};
   public static final int[] femaleColors = {16418233, 16418233, 7607271, 16436830, 3939967, 16074080, 16502651};
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final LinkedHashSet listeners = new LinkedHashSet<>();
   public static volatile String seatFilter = "";
   public static volatile String currentUserId = "";
   /**
    * Maps exact user ID to GuestInfo; findGuest looks keys up without trimming.
    */
   public static final LinkedHashMap guestByUser = new LinkedHashMap<>();
   /**
    * Must hold a Map from seat index to owner user ID, because findCurrentSeat casts it and reads
    * its keys as Integer.
    */
   public static Object seatOwners = MapsKt.emptyMap();

   // Returns the seat whose owner is the current user.
   public static Integer findCurrentSeat() {
      // Scans in map order and stops at the first owner equal to currentUserId. With duplicate
      // owners the earlier entry wins, and with no match the result is null.
      Iterator iterator = ((Map) seatOwners).entrySet().iterator();
      Map.Entry found = null;
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         if (Intrinsics.areEqual(entry.getValue(), currentUserId)) {
            found = entry;
            break;
         }
      }
      return found != null ? (Integer) found.getKey() : null;
   }

   public static GuestInfo findGuest(String userId) {
      if (userId != null && !StringsKt.isBlank(userId)) {
         return (GuestInfo) guestByUser.get(userId);
      }
      return null;
   }

   /**
    * The seat must be 1..8 and the user must have a guest record. A guest without a seat may take
    * any such seat, and a seated guest only their own. Example: for a guest seated at 3, seat 3
    * gives true and seat 5 gives false; seat 9 or null gives false.
    */
   public static boolean canSelect(Integer seatIndex, String userId) {
      boolean result = false;
      if (seatIndex != null && new IntRange(1, 8).contains(seatIndex)) {
         GuestInfo guest = findGuest(userId);
         if (guest == null) {
            return false;
         }
         Integer guestSeat = guest.seatIndex;
         if (guestSeat == null || guestSeat.equals(seatIndex)) {
            result = true;
         }
      }
      return result;
   }

   /**
    * Needs both the selecting flag and phase "SELECT"; a null phase just gives false.
    */
   public static boolean isSelecting() {
      return selecting && "SELECT".equals(phase);
   }

   /**
    * Same snapshot-then-main-thread pattern as the other state holders, posted as an
    * ActionBatchRunnable with kind 1.
    */
   public static void notifyListeners() {
      List list = CollectionsKt.toList(listeners);
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         for (Function0 listener : (List<Function0>) list) {
            listener.invoke();
         }
      } else {
         mainHandler.post(new ActionBatchRunnable(list, 1));
      }
   }

   // Returns the seats on the other side from the given seat.
   public static List seatGroup(Integer index) {
      // Examples: seat 2 gives [3, 4, 7, 8], and seat 7 gives [1, 2, 5, 6].
      List group = SeatState.leftSeats;
      boolean inLeft = CollectionsKt.contains((Iterable) group, index);
      List right = SeatState.rightSeats;
      if (inLeft) {
         group = right;
      } else if (!CollectionsKt.contains((Iterable) right, index)) {
         // A seat in neither list gets EmptyList.INSTANCE as its group.
         group = EmptyList.INSTANCE;
      }
      return group;
   }

   /**
    * Accepts index 1..7 with gender exactly "MALE" or "FEMALE"; anything else yields null. The OR
    * sets the top alpha byte, turning the stored RGB value into an opaque ARGB color.
    */
   public static Integer seatColor(int index, String gender) {
      if (1 <= index && index < 8) {
         int color;
         if (StringsKt.equals(gender, "MALE", false)) {
            color = maleColors[index - 1];
         } else {
            if (!StringsKt.equals(gender, "FEMALE", false)) {
               return null;
            }
            color = femaleColors[index - 1];
         }
         return color | 0xff000000;
      }
      return null;
   }

   /**
    * Ignores a repeat of the current value, so listeners hear only real changes.
    */
   public static void setPaused(boolean value) {
      if (SeatState.paused == value) {
         return;
      }
      SeatState.paused = value;
      notifyListeners();
   }

   /**
    * The host's advance button of the heartbeat bar: INTRO opens the picking, SELECT publishes the
    * result, REVEAL starts the next round (each through EffectController's step 12, which checks
    * the room and the host seat). Nothing happens while paused or in another phase.
    */
   public static void advanceLobbyPhase() {
      if (paused) {
         return;
      }
      seats.HeartbeatAction action;
      if ("INTRO".equals(phase)) {
         action = seats.HeartbeatAction.ENTER_SELECT;
      } else if ("SELECT".equals(phase)) {
         action = seats.HeartbeatAction.PUBLISH_RESULT;
      } else if ("REVEAL".equals(phase)) {
         action = seats.HeartbeatAction.NEXT_ROUND;
      } else {
         return;
      }
      app.lantaren.pk.EffectController.STEP_12.invoke(action);
   }

   /**
    * True only with the "recommend" filter and both mic and camera ready.
    */
   public static boolean isRecommendReady() {
      return Intrinsics.areEqual(seatFilter, "recommend") && micReady && cameraReady;
   }
}
