package app.util

import android.view.LayoutInflater
import android.view.ViewGroup
import app.moment.DateFormatter
import io.trtc.tuikit.atomicxcore.api.login.LoginStore

/**
 * Small text and lookup helpers the room and upload code call: string joins, an error code in a
 * message, the remaining time of a red packet, a parent's inflater and the logged-in profile.
 */
object StringFormatter {
    /** [value] followed by [suffix]. */
    @JvmStatic
    fun concat(value: Any?, suffix: String): String = value.toString() + suffix

    /** [code] between [prefix] and [suffix], e.g. "游戏初始化失败（" + 3 + "）". */
    @JvmStatic
    fun format(code: Int, prefix: String, suffix: String): String = prefix + code + suffix

    /** Milliseconds from the server time to [expireAt] (the same reading the red packet list keeps). */
    @JvmStatic
    fun remainingMillis(expireAt: String?, serverTime: String?): Long =
        DateFormatter.remainingMillis(expireAt, serverTime)

    /** A remaining duration as the red packet rows show it. */
    @JvmStatic
    fun formatDuration(millis: Long): String = DateFormatter.formatDuration(millis)

    /** The inflater of [parent]'s context; [name] names the argument for the null check. */
    @JvmStatic
    fun inflaterFor(parent: ViewGroup?, name: String): LayoutInflater {
        requireNotNull(parent) { "Parameter specified as non-null is null: $name" }
        return LayoutInflater.from(parent.context)
    }

    /** The logged-in user's profile, or null before login. */
    @JvmStatic
    fun currentProfile(store: LoginStore): Any? = store.loginState.loginUserInfo.value
}
