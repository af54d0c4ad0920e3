/*
 * Maps integer conversation type codes to enum entries; parse returns null for any code other than
 * 0, 1 or 2.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

enum class ConversationType(val value: Int) {
    UNKNOWN(0),
    C2C(1),
    GROUP(2);

    companion object {
        private val valueMap = entries.associateBy(ConversationType::value)

        @JvmStatic
        internal fun parse(value: Int): ConversationType? {
            return valueMap[value]
        }
    }
}
