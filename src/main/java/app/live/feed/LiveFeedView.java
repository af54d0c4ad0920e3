package app.live.feed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;

import app.live.list2.LifecycleEventHandler;

/**
 * The single-column live feed's preview state, following its page's lifecycle
 * (LifecycleEventHandler kind 1): the previews playing, the one kept across a pause, and whether
 * the page has resumed before.
 */
public class LiveFeedView extends FrameLayout {
    public boolean isResumed;
    public boolean hasResumedOnce;
    public FeedPreviewItem keptItem;
    public final HashSet<FeedPreviewItem> previewItems = new HashSet<>();

    public LiveFeedView(Context context) {
        super(context);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventHandler(1, this));
        }
    }

    /** Plays again the previews the last pause stopped. */
    public void resumePreviews() {
        for (FeedPreviewItem item : previewItems) {
            item.start();
        }
    }
}
