/*
 * Tells whether a user id matches the inviterId of the CallInfo that a_2.g returns for
 * CallStore.Companion.
 */
package io.trtc.tuikit.atomicx.callview.core.common.utils

import androidx.security.crypto.a_2
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallStore

object CallUtils {
    fun isCaller(userId: String): Boolean {
        val callInfo = a_2.g(CallStore.Companion) as CallInfo
        // True only on exact, case-sensitive equality with inviterId.
        return callInfo.inviterId == userId
    }
}
