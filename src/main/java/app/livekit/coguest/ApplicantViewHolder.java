package app.livekit.coguest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;

/**
 * Looks up the four row views once per holder, so binding does no lookups. Each id must exist in
 * the inflated layout with the cast type, or construction fails.
 */
public final class ApplicantViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final TextView nameView;
    public final TextView acceptView;
    public final TextView rejectView;

    public ApplicantViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.iv_head);
        Na.m.e(findViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_name);
        Na.m.e(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.atomic_btn_accept);
        Na.m.e(findViewById3, "findViewById(...)");
        this.acceptView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.atomic_btn_reject);
        Na.m.e(findViewById4, "findViewById(...)");
        this.rejectView = (TextView) findViewById4;
    }
}
