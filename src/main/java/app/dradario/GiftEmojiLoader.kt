/*
 * Loads the configured seat emojis, caching them in SeatEmojiManager and mirroring them into
 * ServiceHolder as emoji packs.
 */
package app.dradario

import com.brinobex.voice.VoiceApplication
import app.lantaren.content.ServiceHolder
import app.lantaren.content.LantaRenEmojiPack

/** 加载后台配置的麦位表情 */
internal class GiftEmojiLoader(private val application: VoiceApplication) {
    suspend fun load() {
        // A thrown request, a null result or a nonzero code all return early, leaving the previous
        // list in place.
        val emojis = runCatching { application.container.financeApi.giftEmojis() }.getOrNull() ?: return
        if (emojis.code != 0) return
        SeatEmojiManager.giftEmojis = emojis.data.orEmpty()
        ServiceHolder.value = SeatEmojiManager.giftEmojis.map { LantaRenEmojiPack(it.publicId, it.name, it.gifUrl, it.coverUrl) }
    }
}
