/*
 * Routes Lifecycle events from one observer class to one of several targets, picked by kind. The
 * untyped target is cast on each call, so a mismatched kind and target only fails when an event
 * arrives. Kinds 0 and 1 apply the same logic to a list fragment and a feed view: resume marks
 * them resumed and restarts previews after the first resume, while pause stops every preview
 * except the kept one. Kind 2 switches the status bar appearance, and kinds 3 to 7 either forward
 * events or act on views. Any other kind records started state on a tracker.
 */
package app.live.list2;

import kotlin.jvm.internal.Intrinsics;

import app.live.feed.FeedPreviewItem;
import app.live.feed.LiveFeedView;
import app.util3.CommonUtils;
import ui.home.DesignPageFragment;

import tracking.StartedStateTracker;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tuikit.tuichat.util.PeerRelationChanges;
import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;
import com.callanex.uikit.livekit.lantaren.view.RoomActivityPager;
import com.callanex.uikit.livekit.voiceroomcore.view.VoiceWaveView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Forwards lifecycle events to one of several targets, picked by {@code kind}.
 */
public final class LifecycleEventHandler implements LifecycleEventObserver {
    /**
     * Picks the branch in onStateChanged, and so the type that target must have. Values 0 to 7 are
     * explicit cases, and any other value treats target as a StartedStateTracker.
     */
    public final int kind;

    /**
     * Cast to the type that matches kind on every event. Nothing checks this pairing when the
     * handler is built.
     */
    public final Object target;

    public LifecycleEventHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    LiveListFragment fragment = (LiveListFragment) target;
                    switch (event) {
                        case ON_RESUME:
                            fragment.isResumed = true;
                            // Resuming drops the kept item, so the next pause stops every preview
                            // unless keptItem is set again before then.
                            fragment.keptItem = null;
                            // The first resume only sets hasResumedOnce. From the second resume
                            // on, previews restart, but only when getVisibility() returns 0.
                            if (fragment.hasResumedOnce && fragment.getVisibility() == 0) {
                                fragment.resumePreviews();
                                break;
                            }
                            fragment.hasResumedOnce = true;
                            break;
                        case ON_PAUSE:
                            fragment.isResumed = false;
                            // When visibility is not 0, pause only clears isResumed and leaves the
                            // previews running.
                            if (fragment.getVisibility() == 0) {
                                // Stops every preview except the kept one.
                                Iterable items = fragment.previewItems;
                                ArrayList others = new ArrayList<>();
                                for (Object item : items) {
                                    // Intrinsics.areEqual compares with equals() and accepts null,
                                    // so when keptItem is null every item is collected and
                                    // stopped.
                                    if (!Intrinsics.areEqual((LivePreviewItem) item, fragment.keptItem)) {
                                        others.add(item);
                                    }
                                }
                                for (LivePreviewItem other : (ArrayList<LivePreviewItem>) others) {
                                    other.stop();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 1:
                {
                    LiveFeedView feedView = (LiveFeedView) target;
                    switch (event) {
                        case ON_RESUME:
                            feedView.isResumed = true;
                            feedView.keptItem = null;
                            // Same rule as kind 0: the first resume only records itself, and later
                            // resumes restart previews when visibility is 0.
                            if (feedView.hasResumedOnce && feedView.getVisibility() == 0) {
                                feedView.resumePreviews();
                                break;
                            }
                            feedView.hasResumedOnce = true;
                            break;
                        case ON_PAUSE:
                            feedView.isResumed = false;
                            if (feedView.getVisibility() == 0) {
                                // Unlike kind 0, items are stopped while the HashSet is being
                                // walked, in the set's unspecified iteration order.
                                for (FeedPreviewItem item : (HashSet<FeedPreviewItem>) feedView.previewItems) {
                                    if (!Intrinsics.areEqual(feedView.keptItem, item)) {
                                        item.stop();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return;
                }
            case 2:
                {
                    // The window's appearance flag is cleared on resume and set again on pause.
                    Fragment fragment = (DesignPageFragment) target;
                    // A fresh controller is built for each event; it picks the window's insets
                    // controller on API 30 and up, and the older variants below that.
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // requireActivity throws IllegalStateException if the fragment is not
                        // attached to an activity when the event arrives.
                        Activity activity = fragment.requireActivity();
                        Window window = activity.getWindow();
                        View decorView = activity.getWindow().getDecorView();
                        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
                        controller.setAppearanceLightStatusBars(false);
                    }
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        Activity activity = fragment.requireActivity();
                        Window window = activity.getWindow();
                        View decorView = activity.getWindow().getDecorView();
                        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
                        controller.setAppearanceLightStatusBars(true);
                    }
                    return;
                }
            case 3:
                {
                    View view = (View) target;
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Only resume triggers refreshView; every other event is ignored.
                        CommonUtils.refreshView(view);
                    }
                    return;
                }
            case 4:
                {
                    InteractionManagerView view = (InteractionManagerView) target;
                    // Each event is replayed into the view's own lifecycleRegistry, so that
                    // registry moves through the same states as the observed owner.
                    view.lifecycleRegistry.handleLifecycleEvent(event);
                    return;
                }
            case 5:
                // This is the only branch that passes the source owner on, along with the event.
                PeerRelationChanges.onLifecycleChanged((com.tencent.qcloud.tuicore.permission.NotificationForwarder) target, source, event);
                return;
            case 6:
                {
                    RoomActivityPager pager = (RoomActivityPager) target;
                    // Called on every event, without checking which event it is.
                    pager.c();
                    return;
                }
            case 7:
                {
                    VoiceWaveView waveView = (VoiceWaveView) target;
                    // Stop and destroy call a(), and start and resume call d(). Create, pause and
                    // ON_ANY fall through both checks and do nothing.
                    if (event != Lifecycle.Event.ON_STOP && event != Lifecycle.Event.ON_DESTROY) {
                        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
                            waveView.d();
                        }
                    } else {
                        waveView.a();
                    }
                    return;
                }
            default:
                {
                    StartedStateTracker tracker = (StartedStateTracker) target;
                    // isStarted becomes true on start and false on stop, and other events leave it
                    // unchanged. It therefore tracks the started state, not the resumed state.
                    if (event == Lifecycle.Event.ON_START) {
                        tracker.isStarted = true;
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        tracker.isStarted = false;
                    }
                    return;
                }
        }
    }
}
