/*
 * Row view holder for the seat invitation list. It looks up the avatar, name text and invite
 * button once per inflated row, so binding can set them without repeated findViewById calls. Each
 * lookup fails fast with a null check if the layout lacks the ID.
 */
package app.beltavex;


import com.callanex.uikit.livekit.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.AtomicButton;
import kotlin.jvm.internal.Intrinsics;

public final class SeatInviteViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final AtomicButton inviteButton;
    public final TextView nameView;

    public SeatInviteViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.iv_head);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.nameView = (TextView) viewFindViewById2;
        // The level view is found and null-checked like the others but not kept in a field, so the
        // row layout must still contain this ID or construction throws.
        View viewFindViewById3 = view.findViewById(R.id.tv_level);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        TextView levelView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.invite_button);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.inviteButton = (AtomicButton) viewFindViewById4;
    }
}
