package app.home;

import android.widget.FrameLayout;

/**
 * A holder whose item view is the FrameLayout itself, also kept as container.
 */
public final class FrameViewHolder extends androidx.recyclerview.widget.E0_2 {
	public final FrameLayout container;

	public FrameViewHolder(FrameLayout frameLayout) {
		super(frameLayout);
		this.container = frameLayout;
	}
}
