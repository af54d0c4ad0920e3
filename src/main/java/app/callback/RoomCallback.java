package app.callback;

import android.view.View;

import app.room.FloatingRoomView;
import app.room.FloatingWindowManager;
import app.room.RoomManager;
import app.session.AudioSessionManager;

/**
 * Click callbacks of the room's floating badge; kind 23 is its close button: the room is left, the
 * audio session released and the badge removed.
 */
public final class RoomCallback implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RoomCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        FloatingRoomView view = (FloatingRoomView) target;
        // The session's room id is read before release() clears it.
        String roomId = AudioSessionManager.roomId;
        if (roomId == null) {
            roomId = RoomManager.INSTANCE.getCurrentRoomId();
        }
        if (roomId != null) {
            RoomManager.leaveRoom(roomId);
        }
        AudioSessionManager.release();
        view.detachAndRelease();
        if (FloatingWindowManager.floatingView == view) {
            FloatingWindowManager.floatingView = null;
        }
    }
}
