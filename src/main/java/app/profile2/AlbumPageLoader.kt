/*
 * Runs AlbumPageFetcher through the presenter's invokeSafely wrapper and returns its nullable
 * album page.
 */
package app.profile2

import com.brinobex.voice.core.network.AlbumPageDto

internal class AlbumPageLoader(private val fragment: PublicProfilePresenter) {
    suspend operator fun invoke(): AlbumPageDto? = fragment.invokeSafely { AlbumPageFetcher(fragment)() }
}
