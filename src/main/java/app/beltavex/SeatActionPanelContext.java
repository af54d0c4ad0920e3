package app.beltavex;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.List;

/** What builds a seat's action sheet: the menu items for a tapped seat (ListMenuItem each). */
public interface SeatActionPanelContext {
    List getSeatSetActionItems(TUIRoomDefine.SeatInfo seatInfo);
}
