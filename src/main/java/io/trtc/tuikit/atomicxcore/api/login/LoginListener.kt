package io.trtc.tuikit.atomicxcore.api.login

/** Hears when the logged-in user is signed out by the server. */
interface LoginListener {
    /** The same account logged in on another device. */
    fun onKickedOffline()

    /** The login ticket (user signature) expired. */
    fun onLoginExpired()
}
