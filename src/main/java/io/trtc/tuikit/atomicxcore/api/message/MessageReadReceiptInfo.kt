package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.login.UserProfile

/** A member in the read or unread list of a group message: the member's profile. */
typealias MessageReadReceiptInfo = UserProfile

/** A user who gave a reaction: the user's profile. */
typealias MessageReactionInfo = UserProfile
