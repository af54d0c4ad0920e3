/*
 * Single-column list cell for one live room. It inflates its layout, then bindData sets the
 * owner's avatar, the room name and the anchor name from a LiveInfo. An empty room name falls back
 * to the live id, and an empty user name falls back to the user id. Unlike the double-column cell,
 * it has no gradient shade and no audience count.
 */
package app.live.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.common.FullScreenActivity;
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

public final class LiveListSingleColumnItem extends FrameLayout {
    public final TextView roomNameView;
    public final TextView anchorNameView;
    public final AtomicAvatar avatarView;

    public LiveListSingleColumnItem(FullScreenActivity context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.livelist_single_column_widget_item, this, true);
        roomNameView = (TextView) findViewById(R.id.tv_room_name);
        anchorNameView = (TextView) findViewById(R.id.tv_anchor_name);
        avatarView = (AtomicAvatar) findViewById(R.id.iv_avatar);
    }

    public final void bindData(LiveInfo liveInfo) {
        // The avatar content pairs the owner's avatar URL with a bundled drawable resource.
        AtomicAvatar.AvatarContent.URL url = new AtomicAvatar.AvatarContent.URL(liveInfo.getLiveOwner().getAvatarURL(),
                R.drawable.livekit_ic_avatar);
        avatarView.setContent(url);
        // TextUtils.isEmpty covers both null and "" live names.
        String roomName = TextUtils.isEmpty(liveInfo.getLiveName()) ? liveInfo.getLiveID() : liveInfo.getLiveName();
        roomNameView.setText(roomName);
        // An empty or null owner user name makes the anchor text use the owner's user id.
        boolean empty = TextUtils.isEmpty(liveInfo.getLiveOwner().getUserName());
        LiveUserInfo liveOwner = liveInfo.getLiveOwner();
        String anchorName = empty ? liveOwner.getUserID() : liveOwner.getUserName();
        anchorNameView.setText(anchorName);
    }
}
