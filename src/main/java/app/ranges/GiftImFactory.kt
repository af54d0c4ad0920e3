package app.ranges

import app.lantaren.ui.LantaRenGiftIm
import com.callanex.uikit.livekit.component.gift.playback.GiftEffects
import com.callanex.uikit.livekit.component.gift.playback.GiftPlaybackPolicy

/** A LantaRenGiftIm built from a gift message's fields by name (its Java constructor takes them in order). */
internal fun lantaRenGiftIm(
    senderId: String,
    senderNick: String,
    targetId: String,
    targetNick: String,
    giftName: String,
    count: Int,
    iconUrl: String,
    animationUrl: String,
    eventId: String,
    batchId: String,
    roomId: String,
    giftId: String,
    giftType: String,
    effectVersion: Long,
    extraValue: Long,
    expiresAtMs: Long,
    giftEffects: GiftEffects?,
    playbackPolicy: GiftPlaybackPolicy?,
    effectsEnabled: Boolean?,
    invitedRelationName: String?,
): LantaRenGiftIm = LantaRenGiftIm(
    senderId, senderNick, targetId, targetNick, giftName, count, iconUrl, animationUrl, eventId, batchId,
    roomId, giftId, giftType, effectVersion, extraValue, expiresAtMs, giftEffects, playbackPolicy,
    effectsEnabled, invitedRelationName,
)
