/*
 * Click listener for the room share options that picks the route by kind. Kinds 0 and 3 call the
 * shareRoom helper, 1 and any value above 3 call the MediaHelper share method, and 2 opens the
 * friends-share activity. Kinds 3 and up check the room id first and show a pending-share message
 * when it is null or blank; kinds 0 and 1 pass it on unchecked.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.media3.MediaHelper;
import app.room.RoomManager;
import app.norrelor.WeChatShare;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity;
import kotlinx.coroutines.CoroutineScope;

public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentActivity activity;
    /**
     * May be null; only kinds 3 and above guard against that before sharing.
     */
    public final String roomId;

    public ShareClickListener(FragmentActivity fragmentActivity, String str, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
        this.roomId = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentActivity n_2 = this.activity;
                String str = this.roomId;
                CoroutineScope coroutineScope = WeChatShare.scope;
                RoomManager roomManager = RoomManager.instance;
                // The room name is read from RoomManager at click time, so a share uses the
                // current values rather than those present when the listener was built.
                WeChatShare.shareRoom(n_2, str, RoomManager.roomName, null);
                return;
            case 1:
                FragmentActivity n_22 = this.activity;
                String str3 = this.roomId;
                RoomManager roomManager2 = RoomManager.instance;
                // This route also passes RoomManager's cover URL, while the shareRoom route gets
                // null in its last argument.
                MediaHelper.shareRoomToQq(n_22, str3, RoomManager.roomName, RoomManager.coverUrl);
                return;
            case 2:
                Context context = this.activity;
                int i = LantaRenShareFriendsActivity.DEFAULT_FLAGS;
                // The room id travels as the "roomId" extra. Starting from an activity context
                // needs no new-task flag.
                Intent putExtra = new Intent(context, LantaRenShareFriendsActivity.class).putExtra("roomId", this.roomId);
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                context.startActivity(putExtra);
                return;
            case 3:
                String str4 = this.roomId;
                FragmentActivity n_23 = this.activity;
                // Example: a room id of "  " counts as blank, so the user gets the
                // ui_share_pending message and nothing is shared.
                if (str4 != null && !StringUtils2.isBlank(str4)) {
                    CoroutineScope coroutineScope2 = WeChatShare.scope;
                    RoomManager roomManager3 = RoomManager.instance;
                    WeChatShare.shareRoom(n_23, str4, RoomManager.roomName, null);
                    return;
                }
                AppToast.INSTANCE.show(R.string.ui_share_pending);
                return;
            default:
                String str6 = this.roomId;
                FragmentActivity n_24 = this.activity;
                if (str6 != null && !StringUtils2.isBlank(str6)) {
                    RoomManager roomManager4 = RoomManager.instance;
                    MediaHelper.shareRoomToQq(n_24, str6, RoomManager.roomName, RoomManager.coverUrl);
                    return;
                }
                AppToast.INSTANCE.show(R.string.ui_share_pending);
                return;
        }
    }

    /**
     * Sets the same fields as the other constructor but takes the first two parameters in the
     * other order, so callers can pass the id first.
     */
    public ShareClickListener(String str, FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.roomId = str;
        this.activity = fragmentActivity;
    }
}
