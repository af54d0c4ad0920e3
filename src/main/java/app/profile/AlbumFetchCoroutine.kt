/*
 * Fetches a user's album page envelope from the container's user API, passing a fixed limit of 3.
 */
package app.profile

import com.brinobex.voice.core.network.AlbumPageDto
import com.brinobex.voice.core.network.Envelope

suspend fun AppSession.fetchAlbumPage(userId: String): Envelope<AlbumPageDto> {
    val container = getAppContainer()
    return container.userApi.album(userId, limit = 3)
}
