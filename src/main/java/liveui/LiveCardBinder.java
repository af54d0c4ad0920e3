package liveui;

import android.view.View;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

/**
 * 卡片 View 工厂：createCard 创建 View，bindCard 完成填充。
 */
public interface LiveCardBinder {
    View createCard(LiveInfo info);

    /**
     * cardView is expected to be a view returned by createCard.
     */
    void bindCard(View cardView, LiveInfo info);
}
