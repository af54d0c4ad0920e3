/*
 * Groups two StateFlows: login status and current user info, which may be null.
 */
package io.trtc.tuikit.atomicxcore.api.login

import kotlinx.coroutines.flow.StateFlow

data class LoginState(
    val loginStatus: StateFlow<LoginStatus>,
    val loginUserInfo: StateFlow<LoginUserInfo?>
)
