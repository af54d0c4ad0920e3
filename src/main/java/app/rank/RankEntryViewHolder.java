/*
 * Row view holder that keeps the RankAdapter that created it alongside the row view.
 */
package app.rank;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class RankEntryViewHolder extends RecyclerView.ViewHolder {
    public final RankAdapter listener;

    public RankEntryViewHolder(RankAdapter rankAdapter, View view) {
        super(view);
        this.listener = rankAdapter;
    }
}
