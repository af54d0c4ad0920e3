/*
 * On each camera status emission, builds a one-seat layout that puts the logged-in user over a
 * whole 720 by 1280 canvas. The layout is applied only when four conditions hold: the camera is
 * ON, the view is a push view, the current live's ID is empty, and the layout differs from the
 * last one applied. Any other combination leaves the view untouched.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.RegionInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.view.CoreViewType;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;
import io.trtc.tuikit.atomicxcore.impl.live.SeatLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import utils.StringFormatter;

public final class CameraStatusCollector implements FlowCollector {
  public final LiveCoreView view;
  
  public final LiveListStore store;
  
  public CameraStatusCollector(LiveCoreView view, LiveListStore store) {
    this.view = view;
    this.store = store;
  }
  
  @Override
  public final Object emit(Object value, Continuation continuation) {
    DeviceStatus cameraStatus = (DeviceStatus) value;
    // single full-canvas seat for the local user
    TUIRoomDefine.LoginUserInfo selfInfo = TUIRoomEngineImpl.getSelfInfo();
    // The canvas and the seat region share the same 720 by 1280 size from origin 0,0, so the
    // single seat covers the full canvas.
    LiveCanvas canvas = new LiveCanvas(720, 1280, 0);
    List seatList = new ArrayList();
    String userId = selfInfo.userId;
    // The self info's userId, userName and avatarUrl must each be non-null, or these checks throw
    // before any layout is built.
    Intrinsics.checkNotNullExpressionValue(userId, "userId");
    String userName = selfInfo.userName;
    Intrinsics.checkNotNullExpressionValue(userName, "userName");
    String avatarUrl = selfInfo.avatarUrl;
    Intrinsics.checkNotNullExpressionValue(avatarUrl, "avatarUrl");
    // The stream id is the user id with a live_ prefix; for example, user u1 gives live_u1.
    String streamId = "live_" + selfInfo.userId;
    // The same OFF status fills both device-status slots of the seat user, whatever the emitted
    // camera status is.
    DeviceStatus deviceStatus = DeviceStatus.OFF;
    SeatUserInfo seatUserInfo = new SeatUserInfo(userId, userName, avatarUrl, null, streamId, deviceStatus, false, deviceStatus, false, null, 840, null);
    RegionInfo regionInfo = new RegionInfo(0, 0, 720, 1280, 0);
    seatList.add(new SeatInfo(0, false, seatUserInfo, regionInfo, false, 16, null));
    SeatLayout newSeatLayout = new SeatLayout(canvas, seatList);
    // Comparing against the last applied layout stops repeated emissions from re-applying an
    // identical layout and logging it again.
    if (cameraStatus == DeviceStatus.ON && this.view.getViewType$atomicxcore_release() == CoreViewType.PUSH_VIEW
        && ((LiveInfo) StringFormatter.currentLive(this.store)).getLiveID().length() == 0
        && !newSeatLayout.equals(this.view.getLastSeatLayout$atomicxcore_release())) {
      this.view.getLogger$atomicxcore_release().log(0, "oid:" + this.view.getOid$atomicxcore_release() + ", onCameraStatusChanged updateSeatLayout " + newSeatLayout);
      LiveCoreViewHelper.updateSeatLayout(this.view, newSeatLayout); 
    } 
    return Unit.INSTANCE;
  }
}
