package app.task;

import android.app.Activity;

import app.join.PendingJoin;
import app.room.FloatingWindowManager;

/**
 * Posted to the room activity's decor view (kind 12) once it is in front with a pending join: the
 * activity already holds that room, so the join is done and is cleared, unless a newer join has
 * replaced it or the activity shows another room.
 */
public final class RoomEnterTask implements Runnable {
    public final int kind;
    public final PendingJoin join;
    public final Activity activity;

    public RoomEnterTask(int kind, PendingJoin join, Activity activity) {
        this.kind = kind;
        this.join = join;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FloatingWindowManager.pendingJoin != this.join || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        if (this.join.roomId.equals(this.activity.getIntent().getStringExtra("intent_key_room_id"))) {
            FloatingWindowManager.pendingJoin = null;
        }
    }
}
