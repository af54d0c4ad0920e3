/*
 * Value object for one gift event: sender and target, the gift and its count, icon and animation
 * URLs, event, batch and room ids, effect version, two timestamps, and optional effect and
 * playback settings. The constructor checks the nine required strings, and equals, hashCode and
 * toString take all twenty fields in declaration order. No field changes after construction.
 * Display names and the optional settings may be null.
 */
package app.lantaren.ui;

import app.task.CommonUtils;
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import com.callanex.uikit.livekit.component.gift.playback.GiftEffects;
import com.callanex.uikit.livekit.component.gift.playback.GiftPlaybackPolicy;
import kotlin.jvm.internal.Intrinsics;

public final class LantaRenGiftIm {
    public final String senderId;
    public final String senderNick;
    public final String targetId;
    public final String targetNick;
    public final String giftName;
    /**
     * count is compared and hashed as an int, not through the string helper.
     */
    public final int count;
    public final String iconUrl;
    public final String animUrl;
    public final String eventId;
    public final String batchId;
    public final String roomId;
    public final String giftId;
    public final String giftType;
    /**
     * effectVersion, sentAtMs and expiresAtMs are compared by exact value and hashed through
     * combineLong.
     */
    public final long effectVersion;
    public final long sentAtMs;
    public final long expiresAtMs;
    public final GiftEffects effects;
    public final GiftPlaybackPolicy playbackPolicy;
    /**
     * Boxed, so it has three states: true, false or null. equals tells null apart from false,
     * while hashCode counts null as 0.
     */
    public final Boolean effectsEnabled;
    /**
     * Nullable. It is the last field in equals, hashCode and toString.
     */
    public final String invitedRelationName;

    /**
     * Only the nine id, URL and type arguments go through Intrinsics.f; the nicknames, giftName,
     * effects, playbackPolicy, effectsEnabled and invitedRelationName are stored as given.
     */
    public LantaRenGiftIm(String senderId, String senderNick, String targetId, String targetNick, String giftName, int count, String iconUrl, String animUrl, String eventId, String batchId, String roomId, String giftId, String giftType, long effectVersion, long sentAtMs, long expiresAtMs, GiftEffects effects, GiftPlaybackPolicy playbackPolicy, Boolean effectsEnabled, String invitedRelationName) {
        Intrinsics.checkNotNullParameter(senderId, "senderId");
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(animUrl, "animUrl");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(giftId, "giftId");
        Intrinsics.checkNotNullParameter(giftType, "giftType");
        this.senderId = senderId;
        this.senderNick = senderNick;
        this.targetId = targetId;
        this.targetNick = targetNick;
        this.giftName = giftName;
        this.count = count;
        this.iconUrl = iconUrl;
        this.animUrl = animUrl;
        this.eventId = eventId;
        this.batchId = batchId;
        this.roomId = roomId;
        this.giftId = giftId;
        this.giftType = giftType;
        this.effectVersion = effectVersion;
        this.sentAtMs = sentAtMs;
        this.expiresAtMs = expiresAtMs;
        this.effects = effects;
        this.playbackPolicy = playbackPolicy;
        this.effectsEnabled = effectsEnabled;
        this.invitedRelationName = invitedRelationName;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LantaRenGiftIm)) return false;
        LantaRenGiftIm that = (LantaRenGiftIm) other;
        // Comparison stops at the first mismatch. A difference only in sentAtMs, for example,
        // still makes two events unequal.
        if (!Intrinsics.areEqual(this.senderId, that.senderId)) return false;
        if (!Intrinsics.areEqual(this.senderNick, that.senderNick)) return false;
        if (!Intrinsics.areEqual(this.targetId, that.targetId)) return false;
        if (!Intrinsics.areEqual(this.targetNick, that.targetNick)) return false;
        if (!Intrinsics.areEqual(this.giftName, that.giftName)) return false;
        if (this.count != that.count) return false;
        if (!Intrinsics.areEqual(this.iconUrl, that.iconUrl)) return false;
        if (!Intrinsics.areEqual(this.animUrl, that.animUrl)) return false;
        if (!Intrinsics.areEqual(this.eventId, that.eventId)) return false;
        if (!Intrinsics.areEqual(this.batchId, that.batchId)) return false;
        if (!Intrinsics.areEqual(this.roomId, that.roomId)) return false;
        if (!Intrinsics.areEqual(this.giftId, that.giftId)) return false;
        if (!Intrinsics.areEqual(this.giftType, that.giftType)) return false;
        if (this.effectVersion != that.effectVersion) return false;
        if (this.sentAtMs != that.sentAtMs) return false;
        if (this.expiresAtMs != that.expiresAtMs) return false;
        if (!Intrinsics.areEqual(this.effects, that.effects)) return false;
        if (!Intrinsics.areEqual(this.playbackPolicy, that.playbackPolicy)) return false;
        if (!Intrinsics.areEqual(this.effectsEnabled, that.effectsEnabled)) return false;
        if (!Intrinsics.areEqual(this.invitedRelationName, that.invitedRelationName)) return false;
        return true;
    }

    public int hashCode() {
        // senderId times 31 seeds the result. Strings then go through combineString, count through
        // mixHash and the three longs through combineLong, in declaration order.
        int result = this.senderId.hashCode() * 31;
        result = SharedSteps.combineString(result, 31, this.senderNick);
        result = SharedSteps.combineString(result, 31, this.targetId);
        result = SharedSteps.combineString(result, 31, this.targetNick);
        result = SharedSteps.combineString(result, 31, this.giftName);
        result = CommonUtils.mixHash(this.count, result, 31);
        result = SharedSteps.combineString(result, 31, this.iconUrl);
        result = SharedSteps.combineString(result, 31, this.animUrl);
        result = SharedSteps.combineString(result, 31, this.eventId);
        result = SharedSteps.combineString(result, 31, this.batchId);
        result = SharedSteps.combineString(result, 31, this.roomId);
        result = SharedSteps.combineString(result, 31, this.giftId);
        result = SharedSteps.combineString(result, 31, this.giftType);
        result = SharedSteps.combineLong(this.effectVersion, result, 31);
        result = SharedSteps.combineLong(this.sentAtMs, result, 31);
        result = SharedSteps.combineLong(this.expiresAtMs, result, 31);
        // Each nullable object adds 0 when null before the multiply. For example, with effects
        // null this step is just result * 31.
        result = (result + (this.effects == null ? 0 : this.effects.hashCode())) * 31;
        result = (result + (this.playbackPolicy == null ? 0 : this.playbackPolicy.hashCode())) * 31;
        result = (result + (this.effectsEnabled == null ? 0 : this.effectsEnabled.hashCode())) * 31;
        // The last field is added without multiplying by 31.
        return result + (this.invitedRelationName != null ? this.invitedRelationName.hashCode() : 0);
    }

    public String toString() {
        // Every field is printed, ids and URLs included.
        return "LantaRenGiftIm(senderId=" + this.senderId + ", senderNick=" + this.senderNick + ", targetId=" + this.targetId + ", targetNick=" + this.targetNick + ", giftName=" + this.giftName + ", count=" + this.count + ", iconUrl=" + this.iconUrl + ", animUrl=" + this.animUrl + ", eventId=" + this.eventId + ", batchId=" + this.batchId + ", roomId=" + this.roomId + ", giftId=" + this.giftId + ", giftType=" + this.giftType + ", effectVersion=" + this.effectVersion + ", sentAtMs=" + this.sentAtMs + ", expiresAtMs=" + this.expiresAtMs + ", effects=" + this.effects + ", playbackPolicy=" + this.playbackPolicy + ", effectsEnabled=" + this.effectsEnabled + ", invitedRelationName=" + this.invitedRelationName + ")";
    }

}
