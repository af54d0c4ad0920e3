/*
 * Checks a picked target user against the current seat list before asking HeartbeatManager for a
 * mode switch. It is built with a store key, a room id, the caller's expected seat index and the
 * allowed target indexes, and it is invoked with the target user id. If every check passes, it
 * sends the request with a RoomRequestCall. Otherwise it shows a toast and refreshes the seat
 * picker.
 */
package app.lantaren.pk;

import com.brinobex.voice.core.common.AppToast;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Iterator;
import java.util.List;

import app.callbacks2.SeatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

/**
 * 按 userId 在最新麦位快照中查找自己与目标的麦位；仍处于选位状态且麦位未变动时发起 PK，
 * 否则提示「麦位已变动」并刷新选位器。
 */
public final class SeatValidatedAction extends Lambda implements Function1 {
  /**
   * Seat indexes the target may occupy; the target's current index must be among them.
   */
  public final List UTF8CodingKey;
  /**
   * Used as the key for the seat store and compared with
   * HeartbeatManager.roomId.
   */
  public final String emitPendingModeSwitch;
  /**
   * Compared with SeatState.roomId and passed on to RoomRequestCall.
   */
  public final String getOnError;
  /**
   * Seat index the caller must still hold, compared null-safely with the index found now.
   */
  public final Integer formatAge;

  public SeatValidatedAction(String str, String str2, Integer num, List list) {
    super(1);
    this.emitPendingModeSwitch = str;
    this.getOnError = str2;
    this.formatAge = num;
    this.UTF8CodingKey = list;
  }

  @Override
  public final Object invoke(Object obj) {
    // The argument must be a String user id; any other type fails this cast.
    String targetUserID = (String) obj;

    List<SeatInfo> list = SelsaRaStore.Companion.create(emitPendingModeSwitch).getSelsaRaState().getSeatList().getValue();
    Integer selfIndex = null;
    SeatInfo selfSeat = null;
    // The first seat whose user id equals SeatState.currentUserId wins. If none does, selfIndex
    // stays null, which matches only a null formatAge.
    for (Iterator<SeatInfo> it = list.iterator(); it.hasNext(); ) {
      SeatInfo seatInfo = it.next();
      String selfUserID = seatInfo.getUserInfo().getUserID();
      if (Intrinsics.areEqual(selfUserID, SeatState.currentUserId)) {
        selfSeat = seatInfo;
        break;
      }
    }

    if (selfSeat != null) {
      selfIndex = Integer.valueOf(selfSeat.getIndex());
    }

    Iterator seatIterator = list.iterator();

    SeatInfo targetSeat;
    while (true) {
      if (!seatIterator.hasNext()) {
        targetSeat = null;
        break;
      }

      Object element = seatIterator.next();
      if (Intrinsics.areEqual(((SeatInfo) element).getUserInfo().getUserID(), targetUserID)) {
        targetSeat = (SeatInfo) element;
        break;
      }
    }

    // A target missing from the list gives null, which fails the contains check unless the allowed
    // list holds null.
    Integer targetIndex = targetSeat != null ? targetSeat.getIndex() : null;
    // All six checks must hold: the same store key as HeartbeatManager.roomId, selection still in
    // progress, the same SeatState room, an unchanged own seat, an allowed target index, and
    // SeatState.canSelect accepting the target.
    if (Intrinsics.areEqual(HeartbeatManager.roomId, emitPendingModeSwitch) && SeatState.isSelecting() && Intrinsics.areEqual(SeatState.roomId, getOnError) && Intrinsics.areEqual(selfIndex, formatAge) && CollectionsKt.contains((Iterable) UTF8CodingKey, targetIndex) && SeatState.canSelect(targetIndex, targetUserID)) {
      HeartbeatManager.INSTANCE.requestModeSwitch(AuctionAction.dismissModeDialog, new RoomRequestCall(targetUserID, 1, this.getOnError, null));
    } else {
      AppToast.INSTANCE.show("麦位已变动，请重新选择");
      HeartbeatManager heartbeatManagerInstance = HeartbeatManager.INSTANCE;
      HeartbeatManager.refreshSeatPicker(null);
    }

    return Unit.INSTANCE;
  }
}
