/*
 * Looks up a progress bar and two text views in a list row's layout once, when the holder is
 * built, and keeps them for later binding. The holder never changes which views it points to.
 */
package app.live.list2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public final TextView loadingText;

    public final TextView noMoreDataText;

    public LoadingViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.pb_progress_bar);
        // Each lookup is checked through Intrinsics, so a layout that lacks one of the three ids
        // fails here at construction rather than at first use.
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.progressBar = (ProgressBar) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tv_loading_data);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.loadingText = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tv_no_more_data);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.noMoreDataText = (TextView) viewFindViewById3;
    }
}
