/*
 * Grid cell for one live room. It inflates its layout and finds the avatar, room name, anchor name
 * and audience count views. It also inserts a gradient shade view behind the inflated content.
 * bindData fills the views from a LiveInfo and falls back to ids when names are empty. onLayout
 * keeps the shade at half the item's height on every layout pass.
 */
package app.live.list;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.common.FullScreenActivity;
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

public final class LiveListDoubleColumnItem extends FrameLayout {
    public final TextView roomNameView;
    public final TextView anchorNameView;
    public final AtomicAvatar avatarView;
    public final TextView audienceCountView;
    public final View shadeView;

    public LiveListDoubleColumnItem(FullScreenActivity context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.livelist_double_column_widget_item, this, true);
        roomNameView = (TextView) findViewById(R.id.tv_room_name);
        anchorNameView = (TextView) findViewById(R.id.tv_anchor_name);
        avatarView = (AtomicAvatar) findViewById(R.id.iv_avatar);
        audienceCountView = (TextView) findViewById(R.id.tv_audience_count_info);
        shadeView = new View(context);
        // Full width, bottom-aligned shade; its height is set in onLayout.
        addView(shadeView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 80));
        // These five colors pair with the five stops at 0, 0.3, 0.5, 0.75 and 1. The shade stays
        // transparent through its upper 30% and reaches alpha 102 of 255 at the bottom.
        int[] colors = {Color.argb(0, 0, 0, 0), Color.argb(0, 0, 0, 0), Color.argb(12, 0, 0, 0), Color.argb(51, 0, 0, 0),
                Color.argb(102, 0, 0, 0)};
        ShapeDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        // The factory rebuilds the gradient whenever the drawable's bounds change, so the gradient
        // follows the shade height set in onLayout.
        drawable.setShaderFactory(new GradientShaderFactory(new float[]{0.0F, 0.3F, 0.5F, 0.75F, 1.0F}, colors));
        shadeView.setBackground(drawable);
    }

    public final void bindData(LiveInfo liveInfo) {
        AtomicAvatar.AvatarContent.URL url = new AtomicAvatar.AvatarContent.URL(liveInfo.getLiveOwner().getAvatarURL(),
                R.drawable.livelist_default_avatar);
        avatarView.setContent(url);
        // TextUtils.isEmpty treats null and "" alike, so a missing live name shows the live id
        // instead.
        String roomName = TextUtils.isEmpty(liveInfo.getLiveName()) ? liveInfo.getLiveID() : liveInfo.getLiveName();
        roomNameView.setText(roomName);
        // The same fallback applies to the anchor: an empty user name shows the user id.
        String anchorName = TextUtils.isEmpty(liveInfo.getLiveOwner().getUserName()) ? liveInfo.getLiveOwner().getUserID()
                : liveInfo.getLiveOwner().getUserName();
        anchorNameView.setText(anchorName);
        // The total viewer count is inserted into a string resource, so the text around the number
        // comes from resources.
        String audienceCount = getContext()
                .getString(R.string.livelist_viewed_audience_count, Integer.valueOf(liveInfo.getTotalViewerCount()));
        audienceCountView.setText(audienceCount);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View shadeView = this.shadeView;
        ViewGroup.LayoutParams layoutParams = shadeView.getLayoutParams();
        // The shade covers the lower half of the item.
        int shadeHeight = (bottom - top) / 2;
        // setLayoutParams requests another layout, so it runs only when the height changes;
        // otherwise every pass would trigger a new one. For example, a 401 px item gives a 200 px
        // shade.
        if (layoutParams.height != shadeHeight) {
            layoutParams.height = shadeHeight;
            shadeView.setLayoutParams(layoutParams);
        }
    }
}
