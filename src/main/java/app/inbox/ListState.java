/*
 * Pairs a list of feed rows with a mutable scale that starts at -1.
 */
package app.inbox;

import java.util.ArrayList;

public final class ListState {
	public float scale;
	public final ArrayList<FeedRow> items;

	public ListState(ArrayList<FeedRow> items) {
		this.items = items;
		this.scale = -1.0f;
	}
}
