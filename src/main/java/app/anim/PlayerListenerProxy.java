/*
 * LiveStateListener that sits between the player and an AnimPlayerView. Each callback first does
 * any view-side work and then forwards to the view's own listener, if one is set. An audio state
 * change with false and a video destroy both hand a ViewLambda of kind 1 to postOnMain, which
 * clears the view's children. A size request records the video size into the view's metrics before
 * the listener is asked.
 */
package app.anim;

import app.video.VideoConfig;
import app.gift.util.VideoMetrics;
import app.live.listener.LiveStateListener;

/**
 * Forwards player callbacks to the view's listener after updating the view.
 */
public final class PlayerListenerProxy implements LiveStateListener {
    public final AnimPlayerView view;

    public PlayerListenerProxy(AnimPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onAudioStateChanged(boolean lastFrame) {
        AnimPlayerView animView = view;
        // lastFrame false clears the view through postOnMain; true is only forwarded.
        if (!lastFrame) {
            int stateFlag = AnimPlayerView.STATE_FLAG;
            animView.postOnMain(new ViewLambda(animView, 1));
        }
        LiveStateListener listener = animView.listener;
        if (listener != null) {
            listener.onAudioStateChanged(lastFrame);
        }
    }

    @Override
    public final void onVideoStateChanged(boolean firstFrame) {
        LiveStateListener listener = view.listener;
        if (listener != null) {
            listener.onVideoStateChanged(firstFrame);
        }
    }

    @Override
    public final boolean handleRequest(VideoConfig config) {
        AnimPlayerView animView = view;
        // The size is stored before the listener is asked, so it is kept whatever the listener
        // answers; a 540 by 960 config leaves the metrics at 540 and 960.
        VideoMetrics metrics = animView.videoMetrics;
        int width = config.width;
        int height = config.height;
        metrics.width = width;
        metrics.height = height;
        LiveStateListener listener = animView.listener;
        Boolean handled;
        if (listener == null) {
            handled = null;
        } else {
            handled = listener.handleRequest(config);
        }
        // Without a listener the request counts as handled and true is returned.
        return handled == null ? true : handled.booleanValue();
    }

    @Override
    public final void onStarted() {
        LiveStateListener listener = view.listener;
        if (listener != null) {
            listener.onStarted();
        }
    }

    @Override
    public final void onFailed(int errorCode, String message) {
        LiveStateListener listener = view.listener;
        if (listener != null) {
            listener.onFailed(errorCode, message);
        }
    }

    @Override
    public final void onVideoDestroy() {
        int stateFlag = AnimPlayerView.STATE_FLAG;
        AnimPlayerView animView = view;
        // The view is cleared whether or not a listener is set.
        animView.postOnMain(new ViewLambda(animView, 1));
        LiveStateListener listener = animView.listener;
        if (listener != null) {
            listener.onVideoDestroy();
        }
    }

    @Override
    public final void onUserChanged(int userId, VideoConfig config) {
        LiveStateListener listener = view.listener;
        if (listener != null) {
            listener.onUserChanged(userId, config);
        }
    }
}
