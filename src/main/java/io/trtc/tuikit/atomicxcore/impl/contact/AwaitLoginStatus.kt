/*
 * Keeps the contact store in step with the shared login status. A change into the logged-in state
 * reloads the friends, blacklist and friend applications. Leaving the logged-in state clears the
 * cached lists and the unread count.
 */
package io.trtc.tuikit.atomicxcore.impl.contact

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore

private suspend fun ContactStoreImpl.awaitLoginStatus() {
        val loginState = LoginStore.shared.loginState
        // Starts unset, so the first emission counts as a transition.
        var prevStatus: LoginStatus? = null
        loginState.loginStatus.collect { currentStatus ->
            when (currentStatus) {
                LoginStatus.LOGINED -> {
                    // A repeated LOGINED emission does not reload. Only a change into LOGINED
                    // does, and that includes a first emission of LOGINED.
                    if (prevStatus != LoginStatus.LOGINED) syncAll()
                }
                LoginStatus.UNLOGIN -> {
                    // Lists are cleared only when leaving LOGINED, so a first UNLOGIN emission
                    // leaves them as they are.
                    if (prevStatus == LoginStatus.LOGINED) {
                        friendsFlow.value = emptyList()
                        blackListFlow.value = emptyList()
                        applicationsFlow.value = emptyList()
                        unreadCountFlow.value = 0
                    }
                    // Runs on every UNLOGIN emission, including a first or a repeated one.
                    resetListeners()
                }
                else -> Unit
            }
            prevStatus = currentStatus
        }
}

/** Loads the friend list, the blacklist and the friend applications again. */
private fun ContactStoreImpl.syncAll() {
    loadFriends(null)
    loadBlackList(null)
    loadFriendApplications(null)
}
