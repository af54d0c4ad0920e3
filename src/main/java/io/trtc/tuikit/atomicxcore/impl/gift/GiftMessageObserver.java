/*
 * Turns each gift message the engine reports into a Gift and a LiveUserInfo for the sender. It
 * then passes them, with the room ID and time, to the store's listener registry as a
 * GiftReceivedNotification. It keeps no state beyond the store reference.
 */
package io.trtc.tuikit.atomicxcore.impl.gift;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.impl.live.LiveUserInfoMapper;

import java.util.Map;

public final class GiftMessageObserver extends TUILiveGiftManager.Observer {
    public final GiftStoreImpl store;

    public GiftMessageObserver(GiftStoreImpl giftStoreImpl) {
        this.store = giftStoreImpl;
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager.Observer
    public final void onReceiveGiftMessage(String roomID, TUILiveGiftManager.GiftInfo giftInfo, long time, TUIRoomDefine.UserInfo sender) {
        // The room ID, gift info and sender must be non-null, as must every string field and the
        // extension map read below. Any null throws before a listener is notified.
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        Intrinsics.checkNotNullParameter(giftInfo, "giftInfo");
        Intrinsics.checkNotNullParameter(sender, "sender");
        String giftId = giftInfo.giftId;
        Intrinsics.checkNotNullExpressionValue(giftId, "giftId");
        String name = giftInfo.name;
        Intrinsics.checkNotNullExpressionValue(name, "name");
        String desc = giftInfo.desc;
        Intrinsics.checkNotNullExpressionValue(desc, "desc");
        String iconUrl = giftInfo.iconUrl;
        Intrinsics.checkNotNullExpressionValue(iconUrl, "iconUrl");
        String resourceUrl = giftInfo.resourceUrl;
        Intrinsics.checkNotNullExpressionValue(resourceUrl, "resourceUrl");
        long level = giftInfo.level;
        long coins = giftInfo.coins;
        Map<String, String> extensionInfo = giftInfo.extensionInfo;
        Intrinsics.checkNotNullExpressionValue(extensionInfo, "extensionInfo");
        // The Gift is built field for field in the same way as in GiftListRefreshCallback, so a
        // received gift matches a listed gift built from equal engine data.
        Gift gift = new Gift(giftId, name, desc, iconUrl, resourceUrl, level, coins, extensionInfo);
        // The sender is converted by LiveUserInfoMapper before the notification is built.
        LiveUserInfo liveUserInfo = LiveUserInfoMapper.toLiveUserInfo(sender);
        // The time is passed on as the long it arrived as. It is narrowed to int only when the
        // notification is invoked.
        this.store.listenerRegistry.notify(new GiftReceivedNotification(roomID, gift, time, liveUserInfo));
    }
}
