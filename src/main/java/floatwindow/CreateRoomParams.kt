package floatwindow

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import java.io.Serializable

/**
 * The room settings the room screen is started with when it resumes a room (intent extra
 * "intent_key_create_room_params").
 */
class CreateRoomParams : Serializable {
    @JvmField var roomName: String = ""
    @JvmField var maxSeatCount: Int = 9
    @JvmField var seatMode: TUIRoomDefine.SeatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE
    @JvmField var coverUrl: String = ""
    @JvmField var backgroundUrl: String = ""
}
