/*
 * Carries one received-gift event. When invoked with a GiftListener, it calls that listener's
 * onReceiveGift with the stored room ID, gift, time and sender.
 */
package io.trtc.tuikit.atomicxcore.impl.gift;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.gift.GiftListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class GiftReceivedNotification extends Lambda implements Function1 {
    public final String roomId;
    public final Gift gift;
    public final long sendTime;
    public final LiveUserInfo sender;

    @Override
    public final Object invoke(Object receiver) {
        GiftListener notify = (GiftListener) receiver;
        Intrinsics.checkNotNullParameter(notify, "$this$notify");
        // The long sendTime is cast to int here, so only its low 32 bits reach the listener.
        notify.onReceiveGift(this.roomId, this.gift, (int) this.sendTime, this.sender);
        return Unit.INSTANCE;
    }

    public GiftReceivedNotification(String roomId, Gift gift, long sendTime, LiveUserInfo sender) {
        // super(1) declares an arity of one, matching invoke's single receiver argument.
        super(1);
        this.roomId = roomId;
        this.gift = gift;
        this.sendTime = sendTime;
        this.sender = sender;
    }
}
