/*
 * Carries one like message (room ID, count and converted sender) and replays it onto each
 * LikeListener it is invoked with, returning Unit as a one-argument Kotlin function must.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.LikeListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LikeReceivedEvent extends Lambda implements Function1 {
    public final long likeCount;
    public final String roomID;
    public final LiveUserInfo sender;

    public LikeReceivedEvent(String roomID, long likeCount, LiveUserInfo liveUserInfo) {
        super(1);
        this.roomID = roomID;
        this.likeCount = likeCount;
        this.sender = liveUserInfo;
    }

    @Override
    public final Object invoke(Object listener) {
        // The cast throws if invoke is handed anything other than a LikeListener; the sender is
        // passed on without a null check.
        LikeListener likeListener = (LikeListener) listener;
        Intrinsics.checkNotNullParameter(likeListener, "$this$notify");
        likeListener.onReceiveLikesMessage(this.roomID, this.likeCount, this.sender);
        return Unit.INSTANCE;
    }
}
