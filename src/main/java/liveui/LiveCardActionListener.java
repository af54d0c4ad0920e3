/*
 * Callback that receives a tapped live card's view and its LiveInfo.
 */
package liveui;

import android.view.View;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

/**
 * 卡片点击回调。
 */
public interface LiveCardActionListener {
    void onCardClick(View cardView, LiveInfo info);
}
