package giftcallback;

import android.app.Activity;

import app.live.gift.SvgaPlaybackQueue;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Kind 8: the gift SVGA queue's player callback (callbacks.DispatchRunnable kind 5 sets it on the
 * view that plays a queued movie). When the movie ends the queue moves on to its next job, which
 * clears this view or hides it once the queue is drained.
 */
public final class ControllerTask implements SVGACallback {
    public final int kind;
    public final SVGAImageView view;
    public final Activity activity;

    public ControllerTask(int kind, SVGAImageView view, Activity activity) {
        this.kind = kind;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        SvgaPlaybackQueue.playNext(activity);
    }
}
