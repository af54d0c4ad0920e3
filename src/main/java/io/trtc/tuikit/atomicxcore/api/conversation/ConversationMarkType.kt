/*
 * Wraps an IM SDK conversation-mark bitmask in a parcelable value, so flags can be tested and
 * combined without exposing raw longs.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMConversation
import kotlinx.parcelize.Parcelize

/**
 * Conversation mark type bit flags
 */
@Parcelize
data class ConversationMarkType(val rawValue: Long) : Parcelable {
    companion object {
        @JvmField
        val star = ConversationMarkType(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_STAR)
        @JvmField
        val unread = ConversationMarkType(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD)
        @JvmField
        val fold = ConversationMarkType(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD)
        @JvmField
        val hide = ConversationMarkType(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE)

        @JvmStatic
        internal fun parseList(sdkMarkList: List<Long>): List<ConversationMarkType> {
            // Wraps each raw value and drops zeros, so [0, star] becomes [star].
            return sdkMarkList.map { ConversationMarkType(it) }.filter { !it.isEmpty }
        }
    }

    fun contains(other: ConversationMarkType): Boolean {
        // Returns true if any bit overlaps, so contains(star.or(fold)) holds even when only star
        // is set.
        return (rawValue and other.rawValue) != 0L
    }

    val isEmpty: Boolean
        get() = rawValue == 0L

    /**
     * Returns a new instance and leaves both operands unchanged; data-class equality then compares
     * only rawValue.
     */
    fun or(other: ConversationMarkType): ConversationMarkType {
        return ConversationMarkType(rawValue or other.rawValue)
    }

}
