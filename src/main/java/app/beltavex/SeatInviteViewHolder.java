package app.beltavex;


import com.callanex.uikit.livekit.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicx.widget.basicwidget.button.AtomicButton;

/**
 * Holds the avatar, name and invite button of one audience row.
 */
public final class SeatInviteViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final AtomicButton inviteButton;
    public final TextView nameView;

    /**
     * Each lookup is cast to a fixed type, so the item layout must provide these ids with these
     * view classes or construction throws ClassCastException.
     */
    public SeatInviteViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.iv_head);
        Na.m.e(viewFindViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tv_name);
        Na.m.e(viewFindViewById2, "findViewById(...)");
        this.nameView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tv_level);
        Na.m.e(viewFindViewById3, "findViewById(...)");
        TextView levelView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.invite_button);
        Na.m.e(viewFindViewById4, "findViewById(...)");
        this.inviteButton = (AtomicButton) viewFindViewById4;
    }
}
