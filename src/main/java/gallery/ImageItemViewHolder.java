/*
 * Holds the two views of an image list row, the image view and the selection container, looked up
 * once when the holder is constructed.
 */
package gallery;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

// 图片列表的item
public final class ImageItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageFilterView imageView;
    public final View selectedContainer;

    public ImageItemViewHolder(View view) {
        super(view);
        View v = view.findViewById(R.id.image);
        // Each lookup throws at construction if the row layout lacks the id, rather than failing
        // later when the row is bound.
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        imageView = (ImageFilterView) v;

        View v2 = view.findViewById(R.id.image_selected_container);
        Intrinsics.checkNotNullExpressionValue(v2, "findViewById(...)");
        selectedContainer = v2;
    }
}
