package com.callanex.uikit.livekit.livestream;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.anchorprep.AnchorPrepareView;
import app.anchorprep.LiveOptions;
import app.anchorprep.PrepareListener;
import app.router.LiveInfoBundle;
import io.trtc.tuikit.atomicx.common.FullScreenActivity;
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.view.CoreViewType;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import logging.Logger2;

/**
 * The anchor's screen of a video live (started by VideoLiveManager with LiveInfoBundle's extras):
 * it shows the anchor's own stream in a LiveCoreView and starts the live, or re-enters its own
 * running live when "intent_key_need_create" is false. The top-right (close) button ends the live
 * and closes the screen.
 */
public class VideoLiveAnchorActivity extends FullScreenActivity implements PrepareListener {
    public static final Logger2 l = new Logger2("KitLiveStream", "VideoLiveAnchorActivity");

    /** The screen's content container. */
    public ViewGroup b;
    /** This screen's task, cached for bringing it back to the front; -1 before onCreate. */
    public int j = -1;
    public LiveInfo liveInfo;
    public LiveCoreView liveCoreView;
    /** The room view this screen shows a room in, if any; released when the login ends (TaggedCollector kind 12). */
    public app.live.ui.LiveRoomView d;
    private boolean live;
    /** The prepare view the anchor sets the live up in, while it is shown; null once the live screen is built. */
    public AnchorPrepareView c;
    /** The options picked on the prepare screen (app.bridge.MultiTypeHolder kind 25 copies them in). */
    public LiveOptions h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        j = getTaskId();
        liveInfo = LiveInfoBundle.read(getIntent().getExtras());
        FrameLayout container = new FrameLayout(this);
        b = container;
        setContentView(container);
        if (liveInfo.getLiveID().isEmpty()) {
            l.error("no live id, finish");
            finish();
            return;
        }
        liveCoreView = new LiveCoreView(this, null, 0, CoreViewType.PUSH_VIEW);
        liveCoreView.setLiveID(liveInfo.getLiveID());
        container.addView(liveCoreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LiveInfoCompletionHandler completion = new LiveInfoCompletionHandler() {
            @Override
            public void onSuccess(LiveInfo info) {
                live = true;
                liveInfo = info;
                l.info("live ready:" + info.getLiveID());
            }

            @Override
            public void onFailure(int code, String desc) {
                l.error("live failed:" + code + "," + desc);
                AtomicToast.show(VideoLiveAnchorActivity.this, desc, AtomicToast.Style.WARNING, AtomicToast.Duration.SHORT);
                finish();
            }
        };
        if (getIntent().getBooleanExtra("intent_key_need_create", true)) {
            LiveListStore.shared().createLive(liveInfo, completion);
        } else {
            LiveListStore.shared().joinLive(liveInfo.getLiveID(), completion);
        }
    }

    /** The close button: the live ends and the screen closes. */
    public void onTopRightViewClick() {
        endLive();
        finish();
    }

    /**
     * The anchor's exit as a callback (app.image.decode.BranchingInvoker kind 11 runs it): the
     * live ends and the screen closes, as the close button does.
     */
    public void g() {
        onTopRightViewClick();
    }

    /** Rebuilds the cleared container: the anchor's own stream fills it again. */
    public void f() {
        c = null;
        if (liveCoreView != null && liveCoreView.getParent() == null) {
            b.addView(liveCoreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Brings this screen's task back to the front through its own intent. */
    public void h() {
        Intent intent = new Intent(this, VideoLiveAnchorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void endLive() {
        if (!live) {
            return;
        }
        live = false;
        LiveListStore.shared().endLive(new StopLiveCompletionHandler() {
            @Override
            public void onSuccess(TUILiveListManager.LiveStatisticsData statisticsData) {
                l.info("endLive success");
            }

            @Override
            public void onFailure(int code, String desc) {
                l.error("endLive failed:" + code + "," + desc);
            }
        });
    }

    @Override
    protected void onDestroy() {
        endLive();
        super.onDestroy();
    }
}
