/*
 * Receives live-session events (audio and video switches, start, failure, video teardown, user
 * changes) and answers VideoConfig requests with a boolean.
 */
package app.live.listener;

import app.video.VideoConfig;

public interface LiveStateListener {
    void onAudioStateChanged(boolean isSwitched);

    void onVideoStateChanged(boolean isSwitched);

    boolean handleRequest(VideoConfig request);

    void onStarted();

    void onFailed(int errorCode, String errorMessage);

    void onVideoDestroy();

    void onUserChanged(int userId, VideoConfig request);
}
