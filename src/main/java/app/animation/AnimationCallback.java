package app.animation;

import app.video.VideoConfig;

/**
 * The listener of an effect animation view (AnimPlayerView.setAnimListener): the video's size
 * before the first frame (false drops the play), the start, each rendered frame, the end, the
 * view's destroy and failures.
 */
public interface AnimationCallback {
    boolean onVideoConfigReady(VideoConfig videoConfig);

    void onVideoStart();

    void onVideoRender(int frameIndex, VideoConfig videoConfig);

    void onVideoComplete(boolean completed);

    void onVideoDestroy();

    void onFailed(int code, String msg);
}
