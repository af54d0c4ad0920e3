/*
 * Holds a TUIVideoView that fills this layer only while it is attached to a window. Each attach
 * builds a new one from the application context and adds it; each detach removes it and drops the
 * reference. As a result, getTUIVideoView returns null before attach and after detach. The layer
 * also stores the mix stream user ID, which starts empty and cannot be set to null.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live.layer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;

import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class MixStreamLayerView extends FrameLayout {

    public TUIVideoView videoView;
    public final int instanceId;
    public final RtcLogger logger;
    public String mixStreamUserId = "";

    public MixStreamLayerView(Context context, String roomId) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        instanceId = hashCode();
        logger = ViewHandleFactory.createLogger("MixStreamLayerView", "file", "AtomicXCore-Live", "MixStreamLayerView");
        logger.sendLog(0, "new OID:" + instanceId + ", roomId:" + roomId);
    }

    public final String getMixStreamUserId() {
        return mixStreamUserId;
    }

    public final void setMixStreamUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        mixStreamUserId = userId;
    }

    public final TUIVideoView getTUIVideoView() {
        return videoView;
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because detach clears the reference, a re-attach always builds a fresh video view rather
        // than reusing the removed one.
        videoView = new TUIVideoView(getContext().getApplicationContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TUIVideoView view = videoView;
        if (view != null) {
            addView(view, params);
        }
    }

    @Override public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logger.sendLog(0, "MixStreamLayerLayout cleanup OID:" + instanceId);
        TUIVideoView view = videoView;
        if (view != null) {
            removeView(view);
        }
        videoView = null;
    }
}
