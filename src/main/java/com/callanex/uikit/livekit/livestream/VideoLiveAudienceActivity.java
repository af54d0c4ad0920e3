package com.callanex.uikit.livekit.livestream;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.router.LiveInfoBundle;
import io.trtc.tuikit.atomicx.common.FullScreenActivity;
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;
import logging.Logger2;

/**
 * The audience's screen of a video live (started by VideoLiveManager and the co-host router with
 * LiveInfoBundle's extras): it joins the live and shows its streams in a LiveCoreView; leaving
 * the screen leaves the live.
 */
public class VideoLiveAudienceActivity extends FullScreenActivity implements app.livekit.seat2.BackpackRow {
    public static final Logger2 f = new Logger2("KitLiveStream", "VideoLiveAudienceActivity");

    /** The screen's content container. */
    public ViewGroup a;
    /** The panel shown when the owner has ended the live (BoolCallback kind 14); null before. */
    public android.view.View c;
    /** This screen's task, cached for bringing it back to the front; -1 before onCreate. */
    public int d = -1;
    public LiveInfo liveInfo;
    public LiveCoreView liveCoreView;
    private boolean joined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = getTaskId();
        liveInfo = LiveInfoBundle.read(getIntent().getExtras());
        FrameLayout container = new FrameLayout(this);
        a = container;
        setContentView(container);
        if (liveInfo.getLiveID().isEmpty()) {
            f.error("no live id, finish");
            finish();
            return;
        }
        liveCoreView = new LiveCoreView(this);
        liveCoreView.setLiveID(liveInfo.getLiveID());
        container.addView(liveCoreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LiveListStore.shared().joinLive(liveInfo.getLiveID(), new LiveInfoCompletionHandler() {
            @Override
            public void onSuccess(LiveInfo info) {
                joined = true;
                liveInfo = info;
                f.info("joinLive success:" + info.getLiveID());
            }

            @Override
            public void onFailure(int code, String desc) {
                f.error("joinLive failed:" + code + "," + desc);
                AtomicToast.show(VideoLiveAudienceActivity.this, desc, AtomicToast.Style.WARNING, AtomicToast.Duration.SHORT);
                finish();
            }
        });
    }

    /** Leaves the live and closes the screen. */
    public void exitLive() {
        leave();
        finish();
    }

    /** Brings this screen's task back to the front through its own intent. */
    public void g() {
        Intent intent = new Intent(this, VideoLiveAudienceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /** The user was logged out: the screen closes. */
    public void h() {
        leave();
        finishAndRemoveTask();
    }

    private void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        LiveListStore.shared().leaveLive(new CompletionHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String desc) {
                f.error("leaveLive failed:" + code + "," + desc);
            }
        });
    }

    @Override
    protected void onDestroy() {
        leave();
        super.onDestroy();
    }
}
