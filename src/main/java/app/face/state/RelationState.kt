package app.face.state

/**
 * The step of a relation message in the chat (invite, answer, established), named by the
 * message's businessID; [key] names the field of the message's JSON that holds the card's text.
 */
enum class RelationState(val businessId: String, @JvmField val key: String) {
    INVITE("voice_relation_invite", "text"),
    ANSWER("voice_relation_answer", "text"),
    ESTABLISH("voice_relation_establish", "text");

    companion object {
        /** The state a businessID names, or null for any other message. */
        @JvmStatic
        fun fromBusinessId(businessId: String?): RelationState? = entries.firstOrNull { it.businessId == businessId }
    }
}
