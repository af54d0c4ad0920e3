/*
 * A serializable room setup with mutable public fields. Its defaults are an empty title, password
 * and cover URL, 10 seats, and APPLY_TO_TAKE seat mode.
 */
package app.session;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.io.Serializable;

/**
 * 房间配置
 */
public final class RoomConfig implements Serializable {
    public String title = "";
    public int maxSeats = 10;
    public TUIRoomDefine.SeatMode seatMode = TUIRoomDefine.SeatMode.APPLY_TO_TAKE;
    public String password = "";
    public String coverUrl = "";
}
