// Stand-in for the short-video player (TXVodPlayer). Nothing is decoded: the player keeps its
// source, view, loop, auto-play, render mode, position and playing state, and tells its listener
// that the source is prepared (2013) and that the first frame is shown (2003) when playing starts;
// an empty source is an error event (-1).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    public static final int EVENT_PREPARED = 2013;
    public static final int EVENT_FIRST_FRAME = 2003;
    public static final int EVENT_ERROR = -1;

    private final Context context;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private boolean loop;
    private boolean autoPlay = true;
    private int renderMode;
    private float position;
    private boolean playing;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /** Sets the source: 0 on success, -1 when it is empty. */
    public int startVodPlay(String url) {
        if (url == null || url.isEmpty()) {
            event(EVENT_ERROR);
            return -1;
        }
        this.url = url;
        position = 0f;
        event(EVENT_PREPARED);
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url == null || playing) {
            return;
        }
        playing = true;
        event(EVENT_FIRST_FRAME);
    }

    public void seek(float seconds) {
        position = Math.max(0f, seconds);
    }

    public boolean isPlaying() {
        return playing;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        position = 0f;
        return 0;
    }

    private void event(int event) {
        if (listener != null) {
            listener.onPlayEvent(this, event, new Bundle());
        }
    }
}
