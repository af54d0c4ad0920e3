/*
 * Header view holder that keeps the RankAdapter that created it alongside the header view.
 */
package app.rank;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class RankHeaderViewHolder extends RecyclerView.ViewHolder {
    public final RankAdapter listener;

    public RankHeaderViewHolder(RankAdapter rankAdapter, View view) {
        super(view);
        this.listener = rankAdapter;
    }
}
