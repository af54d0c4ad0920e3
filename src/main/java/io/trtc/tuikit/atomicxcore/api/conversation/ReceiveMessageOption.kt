/*
 * Maps receive-option codes 0 to 4 to enum entries, the type that setReceiveMessageOpt accepts.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

enum class ReceiveMessageOption(val value: Int) {
    RECEIVE(0),
    NOT_RECEIVE(1),
    NOT_NOTIFY(2),
    NOT_NOTIFY_EXCEPT_MENTION(3),
    NOT_RECEIVE_EXCEPT_MENTION(4);

    companion object {
        private val valueMap = entries.associateBy(ReceiveMessageOption::value)

        @JvmStatic
        internal fun parse(value: Int): ReceiveMessageOption {
            // An unknown code such as 7 falls back to RECEIVE, whereas ConversationType.parse
            // returns null.
            return valueMap[value] ?: RECEIVE
        }
    }
}
