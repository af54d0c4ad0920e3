package app.home;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * A holder whose item view is the FrameLayout itself, also kept as container.
 */
public final class FrameViewHolder extends ViewHolder {
	public final FrameLayout container;

	public FrameViewHolder(FrameLayout frameLayout) {
		super(frameLayout);
		this.container = frameLayout;
	}
}
