package io.trtc.tuikit.atomicxcore.api.login

/** The logged-in user's profile. */
typealias LoginUserInfo = UserProfile
