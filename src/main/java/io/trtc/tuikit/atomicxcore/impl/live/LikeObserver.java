/*
 * Handles incoming like messages from the gift manager for the LikeStoreImpl it is built with.
 * Each message overwrites the store's likeCount with the reported total and converts the sender
 * with LiveUserInfoMapper. It then logs and hands a LikeReceivedEvent to the store's
 * likeListeners.notify.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LikeObserver extends TUILiveGiftManager.Observer {
    public final LikeStoreImpl store;

    public LikeObserver(LikeStoreImpl likeStoreImpl) {
        this.store = likeStoreImpl;
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager.Observer
    public final void onReceiveLikesMessage(String roomID, long likeCount, TUIRoomDefine.UserInfo sender) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(sender, "sender");
        // The count is replaced, not added to. It is set before listeners run, so a listener
        // reading the store already sees the new value.
        MutableStateFlow likeCountFlow = (MutableStateFlow) this.store.likeCount;
        likeCountFlow.setValue(Long.valueOf(likeCount));
        LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(sender);
        TranscriberEventHelper.forwardToClient(this.store.logger, "Listener: onReceiveLikesMessage called", "message", 0, "Listener: onReceiveLikesMessage called");
        this.store.likeListeners.notify(new LikeReceivedEvent(roomID, likeCount, liveUserInfo));
    }
}
