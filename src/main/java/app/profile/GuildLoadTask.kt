/*
 * Starts the gift-collection and guild loads concurrently in the given scope, then stores both
 * results on the shared session. It also clears the session's reload flag and rebuilds the gift
 * tab only when tab 0 is selected.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class GuildLoadTask(
    private val scope: CoroutineScope,
    private val repository: AppSession
) {
    suspend fun load() {
        val giftDeferred = scope.async { GiftCollectionLoader(repository).load() }
        val guildDeferred = scope.async { MyGuildFetcher(repository).fetch() }
        val gift = giftDeferred.await()
        repository.giftCollection = gift
        repository.giftFailed = gift == null
        // The guild is stored only when the envelope's code is 0; otherwise null is stored.
        repository.guild = guildDeferred.await()?.takeIf { it.code == 0 }?.data
        repository.needsReload = false
        if (repository.selectedTab == 0) repository.buildGiftTab()
    }
}
