package io.trtc.tuikit.atomicxcore.api.login

import kotlinx.coroutines.flow.Flow

/**
 * Holds streams, not snapshots: collect them to follow changes; loginUserInfo may emit null.
 */
data class LoginState(
    val loginStatus: Flow<LoginStatus>,
    val loginUserInfo: Flow<LoginUserInfo?>
)
