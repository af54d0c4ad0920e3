package app.home;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class LoadMoreScrollListener implements View.OnScrollChangeListener {

	public final NestedScrollView scrollView;


	public final PagedLoader loader;

	public LoadMoreScrollListener(NestedScrollView nestedScrollView, PagedLoader pagedLoader) {
		this.scrollView = nestedScrollView;
		this.loader = pagedLoader;
	}

	@Override
	public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		PagedLoader pagedLoader = this.loader;
		NestedScrollView nestedScrollView = this.scrollView;
		View childAt = nestedScrollView.getChildAt(0);
		// Loads the next page only at the bottom of the scroll, when scrollY reaches the content
		// height minus the viewport height. The loader must also be idle and not exhausted, with
		// pending entries. With no child, nothing happens.
		if (childAt == null || scrollY < childAt.getHeight() - nestedScrollView.getHeight() || pagedLoader.loading || pagedLoader.exhausted || pagedLoader.pending.isEmpty()) {
			return;
		}
		pagedLoader.load(false, false);
	}
}
