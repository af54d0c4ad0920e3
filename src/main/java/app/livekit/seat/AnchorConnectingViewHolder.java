/*
 * Holds the avatar and name views of one anchor-connecting row, looked up once when the holder is
 * built so binding can set them without searching the view tree again.
 */
package app.livekit.seat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;

public final class AnchorConnectingViewHolder extends RecyclerView.ViewHolder {
    public final AtomicAvatar avatar;
    public final TextView nameView;

    public AnchorConnectingViewHolder(View view) {
        super(view);
        // The null checks throw if the layout lacks iv_head or tv_name, so a broken layout fails
        // when the holder is created rather than during binding.
        View findViewById = view.findViewById(R.id.iv_head);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatar = (AtomicAvatar) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
    }
}
