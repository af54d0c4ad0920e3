/*
 * Fetches banners from homeApi; a nonzero code throws with the server message, and null data
 * becomes an empty list.
 */
package app.home

import com.brinobex.voice.core.network.BannerDto

class BannerFetchCoroutine(
    private val fragment: SocialLandingFragment
) : suspend () -> List<BannerDto> {
    override suspend fun invoke(): List<BannerDto> {
        val envelope = fragment.appContainer.homeApi.banners()
        check(envelope.code == 0) { envelope.msg.toString() }
        return envelope.data ?: emptyList()
    }
}
