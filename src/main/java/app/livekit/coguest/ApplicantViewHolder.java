/*
 * Caches the avatar, name, accept and reject views of an applicant row, found once when the holder
 * is created so each bind can set them directly.
 */
package app.livekit.coguest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicantViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final TextView nameView;
    public final TextView acceptView;
    public final TextView rejectView;

    public ApplicantViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.iv_head);
        // Each lookup is checked for null, so an item layout missing one of these IDs fails when
        // the holder is built rather than on a later bind; a view of another type fails at the
        // cast.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.atomic_btn_accept);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.acceptView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.atomic_btn_reject);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.rejectView = (TextView) findViewById4;
    }
}
