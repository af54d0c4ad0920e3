/*
 * Caches the avatar, name and hang-up views of a connected-guest row, found once per holder so
 * binding need not search the item view.
 */
package app.livekit.coguest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import kotlin.jvm.internal.Intrinsics;

public final class CoGuestViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final TextView nameView;
    public final TextView hangUpView;

    public CoGuestViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.iv_head);
        // The null check throws while the holder is built if the item layout lacks an ID, so a
        // wrong layout shows up as soon as the first row is created.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_hang_up);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.hangUpView = (TextView) findViewById3;
    }
}
