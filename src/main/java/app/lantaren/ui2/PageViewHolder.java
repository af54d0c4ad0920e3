/*
 * RecyclerView holder for a single page image. It resolves iv_page once when the row is created
 * and throws if the inflated layout lacks that view.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.R;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView pageImage;

    public PageViewHolder(final View view) {
        super(view);
        final View viewById = view.findViewById(R.id.iv_page);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.pageImage = (ImageView)viewById;
    }
}
