package gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that only shows its own layout, with nothing bound to it (the relatives list's vacant
 * slot).
 */
public final class SeatViewHolder extends RecyclerView.ViewHolder {
    public SeatViewHolder(View itemView) {
        super(itemView);
    }
}
