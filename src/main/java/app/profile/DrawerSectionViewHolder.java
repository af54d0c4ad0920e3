/*
 * Holds the title TextView of one drawer section header, found by id when the holder is built. A
 * layout without that id throws at construction.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.R;

public final class DrawerSectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView sectionTitle;

    public DrawerSectionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_section);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.sectionTitle = (TextView) findViewById;
    }
}
