/*
 * Declares the actions on a single message: media download, voice-to-text, translation, pinning,
 * revoking, deleting, reactions, extensions and paged member lists. Results come back through
 * completion handlers. Callers get instances only from create, since the constructor is internal,
 * and observe lists through state.
 */
package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.message.MessageActionStoreImpl

abstract class MessageActionStore internal constructor() {

    abstract val state: MessageActionState

    /**
     * quality is optional, so a null value leaves the choice to the implementation.
     */
    abstract fun downloadMedia(quality: MediaQuality? = null, completion: CompletionHandler? = null)

    abstract fun convertVoiceToText(language: String, completion: CompletionHandler? = null)

    abstract fun translateText(
        sourceTextList: List<String>,
        sourceLanguage: String?,
        targetLanguage: String,
        completion: CompletionHandler? = null
    )

    /**
     * The completion has no default here, unlike every other action's handler, so callers must
     * supply it.
     */
    abstract fun downloadMergedMessageList(completion: MergedMessageListCompletionHandler)

    abstract fun pin(isPinned: Boolean, completion: CompletionHandler? = null)

    abstract fun revoke(completion: CompletionHandler? = null)

    abstract fun delete(completion: CompletionHandler? = null)

    abstract fun addReaction(reactionID: String, completion: CompletionHandler? = null)

    abstract fun removeReaction(reactionID: String, completion: CompletionHandler? = null)

    abstract fun setExtensions(extensions: List<MessageExtension>, completion: CompletionHandler? = null)

    abstract fun deleteExtensions(keys: List<String>? = null, completion: CompletionHandler? = null)

    abstract fun loadReadMembers(count: Int, completion: CompletionHandler? = null)

    /**
     * isRead picks whether to continue the read or the unread member list; it takes no count,
     * unlike the initial loaders.
     */
    abstract fun loadMoreMembers(isRead: Boolean, completion: CompletionHandler? = null)

    abstract fun loadUnreadMembers(count: Int, completion: CompletionHandler? = null)

    abstract fun loadReactionUsers(reactionID: String, count: Int, completion: CompletionHandler? = null)

    /**
     * Takes neither a reaction ID nor a count, unlike loadReactionUsers.
     */
    abstract fun loadMoreReactionUsers(completion: CompletionHandler? = null)

    companion object {
        // @JvmStatic lets Java call MessageActionStore.create(message) directly, and each call
        // builds a new MessageActionStoreImpl bound to that message.
        @JvmStatic
        fun create(message: MessageInfo): MessageActionStore {
            return MessageActionStoreImpl(message)
        }
    }
}
