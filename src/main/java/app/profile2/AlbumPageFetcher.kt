/*
 * Fetches up to four album items for the presenter's talent; a nonzero response code yields null.
 */
package app.profile2

import com.brinobex.voice.core.network.AlbumPageDto

internal class AlbumPageFetcher(private val fragment: PublicProfilePresenter) {
    suspend operator fun invoke(): AlbumPageDto? = fragment.voiceApplication.container.userApi.album(fragment.talentId, limit = 4).let { if (it.code == 0) it.data else null }
}
