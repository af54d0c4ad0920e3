/*
 * Process-wide static state of the companion hall in a voice room: stage and mode strings, seat
 * selection, host and guest identities, audition lock flags, the host's seat picks and the barrage
 * list, plus session and click callbacks that other components set. Writers change these fields
 * and then call notifyListeners, which runs a snapshot of the registered Function0 listeners on
 * the main thread, either at once or by posting. Queries such as isCompanionStage, isSeatEnabled
 * and seatHint compare the stage and mode strings exactly, so writers must use "companion",
 * "recommend" and the mode names exactly as spelled. reset puts every field back to its default
 * and notifies once.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.face.state.LantaRenFunction;
import app.lantaren.pk.RoomActionHandler;
import app.lantaren.pk.VoiceHallActionHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public abstract class CompanionState {
   public static VoiceHallActionHandler hostSession;
   public static RoomActionHandler onHostChanged;
   public static RoomActionHandler onGuestChanged;
   public static VoiceHallActionHandler guestSession;
   /** Takes a tapped barrage row's text (ScheduleInfoClickListener kind 8); unset drops the tap. */
   public static VoiceHallActionHandler rowClickHandler;
   public static int selectedSeat;
   public static LantaRenFunction roomConfig;
   public static WeakReference activityRef;
   public static volatile String roomId;
   public static volatile boolean active;
   public static volatile String pendingRoom;
   public static volatile String currentUserId;
   public static volatile String currentHostId;
   public static volatile boolean skillVerified;
   public static volatile boolean skillPending;
   public static volatile boolean micMuted;
   public static volatile boolean cameraOff;
   public static volatile boolean joinedSeat;
   public static volatile boolean speaking;
   public static volatile boolean auditionLocked;
   public static volatile String lockReason;
   public static volatile long lockedAt;
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Raw set of callbacks. notifyListeners casts every entry to Function0, so any other kind of
    * object added here fails at notify time. Insertion order sets call order.
    */
   public static final LinkedHashSet listeners = new LinkedHashSet<>();
   public static volatile String stage = "";
   public static volatile String lastStage = "";
   public static volatile String mode = "BARRAGE";
   public static volatile String guestId = "";
   public static volatile String hostId = "";
   public static volatile String ownerRoom = "";
   public static volatile String theme = "";
   public static volatile String layoutName = "";
   public static volatile String source = "";
   public static volatile String subRoom = "";
   /**
    * Keyed by the normalized user identifier (trimmed, hyphens removed, lowercased), which
    * findPick rebuilds from its argument. An entry stored under any other key form cannot be found
    * through findPick.
    */
   public static final LinkedHashMap<String, SeatPick> picks = new LinkedHashMap<>();
   /**
    * Holds the barrage messages for the room; reset puts back an immutable empty list.
    */
   public static List<BarrageMessage> stateLock = CollectionsKt.emptyList();
   /** Whether the user hosts the companion hall (the room's owner or host; CompanionHallManager.applySnapshot). */
   public static volatile boolean isHost;
   /**
    * The host's pick of a seated user on the companion stage (seat index 1..8, user id), which
    * ClickDispatcher hands over when the host taps such a seat; null while no hall takes picks.
    */
   public static kotlin.jvm.functions.Function2<Integer, String, kotlin.Unit> onSeatPick;

   /**
    * Restores every default and drops the sessions, seat-change callbacks and activity reference,
    * then notifies once. The listener set itself is kept, so registered views are told about the
    * cleared state.
    */
   public static void reset() {
      selectedSeat = 0;
      roomConfig = null;
      roomId = null;
      stage = "";
      lastStage = "";
      active = false;
      mode = "BARRAGE";
      guestId = "";
      hostId = "";
      ownerRoom = "";
      theme = "";
      layoutName = "";
      source = "";
      pendingRoom = null;
      currentUserId = null;
      currentHostId = null;
      isHost = false;
      skillVerified = false;
      skillPending = false;
      micMuted = false;
      cameraOff = false;
      joinedSeat = false;
      speaking = false;
      auditionLocked = false;
      lockReason = null;
      lockedAt = 0L;
      subRoom = "";
      picks.clear();
      stateLock = CollectionsKt.emptyList();
      hostSession = null;
      onHostChanged = null;
      onGuestChanged = null;
      guestSession = null;
      activityRef = null;
      notifyListeners();
   }

   /**
    * Seats 1 through 8 are enabled, and only on the companion stage. For example, index 8 passes,
    * while 0 or 9 fails.
    */
   public static boolean isSeatEnabled(int index) {
      return isCompanionStage() && 1 <= index && index < 9;
   }

   public static boolean isCompanionStage() {
      return Intrinsics.areEqual(stage, "companion");
   }

   /** Whether an open companion hall's card holds the screen (CompanionCardPanel shows it then). */
   public static boolean isBusy() {
      return isCompanionStage() && active;
   }

   /**
    * Needs both a room equal to roomId and the stage "recommend". A null room matches only while
    * roomId is also null.
    */
   public static boolean isRecommendRoom(String room) {
      return Intrinsics.areEqual(roomId, room) && Intrinsics.areEqual(stage, "recommend");
   }

   /**
    * Copies the listener set first, so a listener that registers or unregisters during the loop
    * cannot disturb the iteration. On the main thread the copy runs at once. From any other thread
    * it is posted to the main handler as an ActionBatchRunnable with kind 0; ReadyState uses 2 and
    * SeatState uses 1.
    */
   public static void notifyListeners() {
      List list = CollectionsKt.toList(listeners);
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         for (Function0 listener : (List<Function0>) list) {
            listener.invoke();
         }
      } else {
         mainHandler.post(new ActionBatchRunnable(list, 0));
      }
   }

   /** Opens the user card of the talent who posted [message] on the skill wall. */
   public static void openPerformer(BarrageMessage message) {
      // A null or blank ID returns here without sending an event. Otherwise the trimmed ID is the
      // only parameter of the TUICore event.
      String userId = message.userId;
      if (userId == null || StringsKt.isBlank(userId)) {
         return;
      }
      java.util.Map<String, Object> params = new java.util.HashMap<>();
      params.put("userId", StringsKt.trim(userId).toString());
      com.tencent.qcloud.tuicore.TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_USER_CARD", params);
   }

   /**
    * Normalizes the identifier the same way picks are keyed: " AB-12 " trims to "AB-12", loses the
    * hyphen and lowercases to "ab12". A null or blank identifier returns null without a lookup.
    */
   public static SeatPick findPick(String identifier) {
      if (identifier != null && !StringsKt.isBlank(identifier)) {
         LinkedHashMap map = picks;
         String key = StringsKt.replace(StringsKt.trim(identifier).toString(), "-", "", false).toLowerCase(Locale.ROOT);
         return (SeatPick) map.get(key);
      }
      return null;
   }

   /**
    * Changes the seat only for the current room, only on the companion stage and only when the
    * seat differs. Repeated taps on the same seat, or calls for another room, therefore notify
    * nobody.
    */
   public static void setSelectedSeat(int seat, String room) {
      if (Intrinsics.areEqual(roomId, room) && isCompanionStage() && seat != selectedSeat) {
         selectedSeat = seat;
         notifyListeners();
      }
   }

   /**
    * For seats 1..8 on the companion stage, returns null while the audition lock holds and the
    * user is neither verified nor pending. Otherwise it returns one fixed hint for modes other
    * than DEMAND and AUDITION (for example the default BARRAGE), and a second hint for those two
    * modes. Any other seat or stage gives null.
    */
   public static String seatHint(int index) {
      if (isCompanionStage() && 1 <= index && index < 9) {
         if (auditionLocked && !skillVerified && !skillPending) {
            return null;
         }
         if (!Intrinsics.areEqual(mode, "DEMAND") && !Intrinsics.areEqual(mode, "AUDITION")) {
            return "\u8bd5\u97f3\u9ea6\u5df2\u9501\u5b9a";
         }
         return "\u4ec5\u672c\u8f6e\u6280\u80fd\u8ba4\u8bc1\u8fbe\u4eba\u53ef\u4e0a\u9ea6";
      }
      return null;
   }
}
