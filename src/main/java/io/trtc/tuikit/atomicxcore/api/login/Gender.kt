/*
 * Converts integer codes to Gender values; parse returns UNKNOWN for any code outside 0–2, e.g. 5.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class Gender(val value: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    companion object {
        private val valueMap = Gender.values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): Gender = valueMap[value] ?: UNKNOWN
    }
}
