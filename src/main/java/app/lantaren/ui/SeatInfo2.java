package app.lantaren.ui;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.io.Serializable;

/**
 * Mutable seat record with no constructor, so every field may still be unset when read.
 */
public final class SeatInfo2 implements Serializable {

    public String userId;

    public int index;

    public TUIRoomDefine.SeatMode seatMode;

    public String userName;

    public String avatarUrl;
}
