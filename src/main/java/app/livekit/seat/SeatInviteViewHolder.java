/*
 * Holds one invite row's avatar, name and connect button, each found once by id when the holder is
 * created, so binding can set them directly.
 */
package app.livekit.seat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.AtomicButton;

public final class SeatInviteViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final AtomicButton connectButton;
    public final TextView nameView;

    public SeatInviteViewHolder(View view) {
        super(view);
        // Each lookup is null-checked, so a layout lacking iv_head, tv_name or atomic_btn_connect
        // throws here, and a view of another type fails at the cast.
        View findViewById = view.findViewById(R.id.iv_head);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.atomic_btn_connect);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.connectButton = (AtomicButton) findViewById3;
    }
}
