package app.tasks;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter.MultiTypeListAdapter;

/**
 * A preview page's layout step: which adapter position (on which pager) to fit once the page is
 * laid out; in reverse mode the size callback is looked up one position further (TaskRunner kinds
 * 0 and 15).
 */
public final class ApplyEntryJob {
    public final MultiTypeListAdapter adapter;
    public final ViewPager2 viewPager;
    public final int position;
    public final boolean reverse;

    public ApplyEntryJob(MultiTypeListAdapter adapter, ViewPager2 viewPager, int position, boolean reverse) {
        this.adapter = adapter;
        this.viewPager = viewPager;
        this.position = position;
        this.reverse = reverse;
    }
}
