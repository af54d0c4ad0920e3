package app.tasks;

import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.magical.ViewParams;

import app.adapter.MultiTypeListAdapter;
import app.picture.preview.CallbackRegistry;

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
    /** The preview's enter/exit animation view, sized from the tapped item (applyRange). */
    public MagicalView magicalView;

    public ApplyEntryJob(MultiTypeListAdapter adapter, ViewPager2 viewPager, int position, boolean reverse) {
        this.adapter = adapter;
        this.viewPager = viewPager;
        this.position = position;
        this.reverse = reverse;
    }

    /**
     * Sizes the animation view for the item at position, shown at width x height: from the tapped
     * item's recorded bounds (one further in reverse mode), or from nothing when there are none
     * or the size is unknown (IndexedCallback hands the size on).
     */
    public static void applyRange(ApplyEntryJob job, int width, int height, int position) {
        MagicalView view = job.magicalView;
        if (view == null) {
            return;
        }
        ViewParams params = CallbackRegistry.getCallback(job.reverse ? position + 1 : position);
        if (params == null || width == 0 || height == 0) {
            view.setViewParams(0, 0, 0, 0, width, height);
        } else {
            view.setViewParams(params.left, params.top, params.width, params.height, width, height);
        }
    }

    /** A measured size as an int[] {width, height}, applied at the job's own position (aiagent.TaskCallback's onValueReceived). */
    public static void applyValues(ApplyEntryJob job, int[] size) {
        applyRange(job, size[0], size[1], job.position);
    }
}
