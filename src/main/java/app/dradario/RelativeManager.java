/*
 * Static state and entry points for syncing the seat relations of the current room. refresh
 * cancels the previous sync job, clears the room's relation items and launches a SeatRelationSync
 * with the current map and the user API. roomId, app and scope must be set before refresh launches
 * anything. reset cancels the scope and returns every field to its empty state.
 */
package app.dradario;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.RelativeDto;
import com.brinobex.voice.core.network.UserApi;

import app.callbacks2.RoomItemState;
import app.lantaren.action.RelationType;
import kotlinx.coroutines.Job;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CoroutineScope;

public abstract class RelativeManager {
  public static CoroutineScope scope;
  public static Job job;
  public static String roomId;
  public static Map relativeMap = MapsKt.emptyMap();
  public static VoiceApplication app;

  public static void refresh() {
    // The old job is cancelled before any check, so a refresh with no room or app still stops a
    // running sync.
    Job previous = job;
    if (previous != null) {
      previous.cancel(null);
    }

    String roomId = RelativeManager.roomId;
    if (roomId == null) {
      return;
    }

    VoiceApplication app = RelativeManager.app;
    if (app == null) {
      return;
    }

    UserApi userApi = app.getContainer().userApi;
    if (userApi == null) {
      return;
    }

    // The map reference is read into a local, so a later onSeatsChanged that swaps the field does
    // not change what this sync uses.
    Map relativeMap = RelativeManager.relativeMap;

    String room = RoomItemState.room;
    RoomItemState.updateRoomItems(roomId, EmptyList.INSTANCE);
    CoroutineScope scope = RelativeManager.scope;
    // With no scope, the items are still cleared but job becomes null and no sync runs.
    job = scope != null ? BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, continuation) -> new SeatRelationSync(roomId, relativeMap, userApi).run((CoroutineScope) launched, (kotlin.coroutines.Continuation) continuation)) : null;
  }

  /** The seating changed (seat index to user id): the relations are synced for it. */
  public static void onSeatsChanged(Map seats) {
    relativeMap = seats;
    refresh();
  }

  /**
   * Returns the first entry for peer whose source is gift and whose relation name
   * RelationType.fromName recognises, or null. Entries for the same user from other sources are
   * skipped. Example: [{u1,chat,known},{u1,gift,unknown},{u1,gift,known}] returns the third entry.
   */
  public static RelativeDto findRelative(String peer, List list) {
    Iterator iterator = ((Iterable)list).iterator();

    while (true) {
      Object found;
      if (iterator.hasNext()) {
        found = iterator.next();
        RelativeDto dto = (RelativeDto)found;
        if (!Intrinsics.areEqual(dto.getUserId(), peer) || !Intrinsics.areEqual(dto.getSource(), "gift")) {
          continue;
        }
        String relationName = dto.getRelationName();
        // Skip relations whose name is not recognised
        if (RelationType.fromName(relationName) == null) {
          continue;
        }
      } else {
        found = null;
      }
      return (RelativeDto)found;
    }
  }

  public static void reset() {
    CoroutineScope scope = RelativeManager.scope;
    if (scope != null) {
      // Cancelling the scope also stops any job launched in it, so no separate cancel of job is
      // needed.
      CoroutineScopeKt.cancel(scope, null);
    }

    RelativeManager.scope = null;
    job = null;
    roomId = null;
    app = null;
    relativeMap = MapsKt.emptyMap();
    String room = RoomItemState.room;
    // The items are reset under the empty room id.
    RoomItemState.updateRoomItems("", EmptyList.INSTANCE);
  }
}
