package app.room;

import android.app.Activity;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.barrage.ui2.EditPresenter;

/**
 * Posted by FloatingWindowManager.dispatchRoomEntry on the room activity (kind 0, from a user
 * card's "@" button): while the room is at least started, its barrage input opens with
 * "@nickname " typed in.
 */
public final class RoomCreateDispatcher implements Runnable {
    public final int kind;
    public final LifecycleOwner owner;
    public final Activity activity;
    public final String roomId;
    public final String nickname;

    public RoomCreateDispatcher(int kind, LifecycleOwner owner, Activity activity, String roomId, String nickname) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
        this.roomId = roomId;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        if (!this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        EditPresenter input = new EditPresenter(this.activity, this.roomId, true);
        EditText field = input.getInputView();
        String mention = this.nickname == null || this.nickname.trim().isEmpty() ? "" : "@" + this.nickname + " ";
        field.setText(mention);
        field.setSelection(mention.length());
        input.show();
    }
}
