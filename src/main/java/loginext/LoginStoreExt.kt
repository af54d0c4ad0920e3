package loginext

import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl

/**
 * The logged-in user's profile, as the login store last set it; null before the first login.
 */
object LoginStoreExt {
    @JvmStatic
    fun getLoginUser(loginStore: LoginStore): UserProfile? = (loginStore as LoginStoreImpl).currentUserFlow.value
}
