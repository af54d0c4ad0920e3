/*
 * Fetches the session owner's gift collection through the session's envelope fetch helper.
 */
package app.profile

import com.brinobex.voice.core.network.GiftCollectionDto

class GiftCollectionLoader(private val repository: AppSession) {
    suspend fun load(): GiftCollectionDto? = repository.fetchEnvelopeData { it.userApi.giftCollection(repository.ownerId) }
}
