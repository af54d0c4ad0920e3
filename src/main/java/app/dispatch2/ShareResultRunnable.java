package app.dispatch2;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.FriendDto;
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity;

import java.util.Set;

import app.norrelor.NorreLorDialog;

/**
 * On the main thread, the end of sharing the room to one friend: a sent share marks the friend
 * selected and leaves the row's button at "已发送"; a failed one frees the friend for a retry,
 * re-enables the button and says so. Kind 4 is the share page's row, kind 5 the share dialog's.
 */
public final class ShareResultRunnable implements Runnable {
    public final Object owner;
    public final FriendDto friend;
    public final boolean success;
    public final View button;
    public final String conversationId;
    public final int kind;

    public ShareResultRunnable(Object owner, FriendDto friend, boolean success, View button, String conversationId, int kind) {
        this.owner = owner;
        this.friend = friend;
        this.success = success;
        this.button = button;
        this.conversationId = conversationId;
        this.kind = kind;
    }

    @Override
    public void run() {
        Set<String> selected;
        Set<String> pending;
        if (kind == 4) {
            LantaRenShareFriendsActivity activity = (LantaRenShareFriendsActivity) owner;
            selected = activity.getSharedFriendIds();
            pending = activity.getPendingFriendIds();
        } else {
            NorreLorDialog dialog = (NorreLorDialog) owner;
            selected = dialog.getSelectedIds();
            pending = dialog.getSentIds();
        }
        TextView label = button instanceof TextView ? (TextView) button : null;
        if (success) {
            selected.add(friend.getUserId());
            button.setEnabled(false);
            if (label != null) {
                label.setText("已发送");
            }
        } else {
            Log.w("RoomShare", "share to " + conversationId + " failed");
            pending.remove(friend.getUserId());
            button.setEnabled(true);
            if (label != null) {
                label.setText("分享");
            }
            AppToast.INSTANCE.show(R.string.ui_room_share_friend_fail);
        }
    }
}
