/*
 * Loads the next page of the room list when a NestedScrollView is scrolled to its end, by calling
 * refresh(false) on the fragment.
 */
package ui.home;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreScrollListener implements View.OnScrollChangeListener {
    public final HomeRoomListFragment fragment;

    public LoadMoreScrollListener(final HomeRoomListFragment homeRoomListFragment) {
        this.fragment = homeRoomListFragment;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        HomeRoomListFragment homeRoomListFragment = this.fragment;
        Intrinsics.checkNotNullParameter(homeRoomListFragment, "this$0");
        // No page is requested while a refresh is running, once everything has loaded, or before
        // any rooms are in the list.
        if (homeRoomListFragment.refreshing || homeRoomListFragment.loaded || homeRoomListFragment.rooms.isEmpty()) {
            return;
        }
        // Views other than NestedScrollView become null here and are ignored.
        if (!(view instanceof NestedScrollView)) {
            view = null;
        }
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        if (nestedScrollView != null) {
            // Load the next page once the content is scrolled to its bottom.
            View child = nestedScrollView.getChildAt(0);
            // Example: content 3000 tall in a view 1000 tall triggers once scrollY reaches 2000;
            // each further event at the bottom calls refresh(false) again until refreshing or
            // loaded is set.
            if (child != null && scrollY >= child.getHeight() - nestedScrollView.getHeight()) {
                homeRoomListFragment.refresh(false);
            }
        }
    }
}
