package loginext

import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile

/** Reads from a login store what its callers need at once rather than as a flow. */
object LoginStoreExt {
    /** The logged-in user's profile now; null while no one is logged in. */
    @JvmStatic
    fun getLoginUser(store: LoginStore): UserProfile? = store.loginState.loginUserInfo.value
}
