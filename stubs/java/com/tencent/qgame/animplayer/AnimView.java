// Stand-in for the VAP animation player (a renderer, not rebuilt here: it shows nothing). AnimView:
// the view a video plays in. It checks that the video can be opened, then, at the next turn of the
// main thread, tells the listener the video started and completed (or failed), so the screen
// waiting on it moves on.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.IOException;
import java.io.InputStream;

public class AnimView extends FrameLayout {
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10006;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int loop = 1;
    private boolean mute;
    private IFetchResource fetchResource;
    private IAnimListener animListener;
    private boolean playing;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AnimView(Context context) {
        super(context);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public boolean isRunning() {
        return playing;
    }

    public void startPlay(AssetManager assets, String assetsPath) {
        String error = null;
        try (InputStream in = assets.open(assetsPath)) {
            in.read();
        } catch (IOException e) {
            error = "0x6 file can't read: " + assetsPath;
        }
        playing = error == null;
        final String failure = error;
        mainHandler.post(() -> finish(failure));
    }

    public void stopPlay() {
        if (playing) {
            playing = false;
            IAnimListener listener = animListener;
            if (listener != null) {
                listener.onVideoDestroy();
            }
        }
    }

    private void finish(String failure) {
        IAnimListener listener = animListener;
        if (listener == null) {
            playing = false;
            return;
        }
        if (failure != null) {
            listener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, failure);
            return;
        }
        if (!playing) {
            return;
        }
        playing = false;
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onVideoDestroy();
    }
}
