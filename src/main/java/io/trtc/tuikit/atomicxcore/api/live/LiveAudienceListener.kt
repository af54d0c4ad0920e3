/*
 * Receives audience, owner and admin join and leave events plus message-ban changes; each method
 * is an empty open default, so subclasses override only what they need.
 */
package io.trtc.tuikit.atomicxcore.api.live

abstract class LiveAudienceListener {

    open fun onAudienceJoined(audience: LiveUserInfo) {}
    open fun onAudienceLeft(audience: LiveUserInfo) {}
    open fun onOwnerJoined(owner: LiveUserInfo) {}
    open fun onOwnerLeft(owner: LiveUserInfo) {}
    open fun onAdminJoined(admin: LiveUserInfo) {}
    open fun onAdminLeft(admin: LiveUserInfo) {}
    open fun onAudienceMessageDisabled(audience: LiveUserInfo, isDisable: Boolean) {}
}
