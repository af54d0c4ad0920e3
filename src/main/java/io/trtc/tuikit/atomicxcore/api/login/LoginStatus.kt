/*
 * UNLOGIN is code 3 and LOGINED is code 1; parse treats any other code, e.g. 2, as UNLOGIN.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class LoginStatus(val value: Int) {
    UNLOGIN(3),
    LOGINED(1);

    companion object {
        private val valueMap = LoginStatus.values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): LoginStatus = valueMap[value] ?: UNLOGIN
    }
}
