/*
 * Mutable holder for one gift send: the gift, a count, the receiving live user and a pending flag.
 * getKey builds a string id from the user's id and the gift's id.
 */
package app.live.gift2;

import app.task.CommonUtils;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

/**
 * 送礼信息实体类
 */
public final class GiftSendInfo {
    public Gift gift;
    /**
     * A new instance starts with count 0 and pending false; gift and user stay null until they are
     * assigned.
     */
    public int count = 0;
    public LiveUserInfo user;
    public boolean pending = false;

    public GiftSendInfo() {
        super();
    }

    // Key of the form "<userId>_<giftId>", missing parts are empty.
    public final String getKey() {
        LiveUserInfo user = this.user;
        String giftId = "";
        String userId;
        // A null user and a user with a null id both give an empty user part, so a key can be
        // built before a user is set.
        if (user == null || (userId = user.getUserID()) == null) {
            userId = "";
        }
        Gift gift = this.gift;
        if (gift != null) {
            String id = gift.getGiftID();
            if (id != null) {
                giftId = id;
            }
        }
        return CommonUtils.concat3(userId, "_", giftId);
    }
}
