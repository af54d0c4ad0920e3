/*
 * Waits 200 ms, then prefetches the image of every banner after the first two in the given list.
 */
package app.home

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.BannerDto
import kotlinx.coroutines.delay

internal suspend fun VoiceApplication.preloadBannerImagesTask(banners: List<BannerDto>) {
    delay(200)
    ImagePrefetcher.prefetchAll(this, banners.drop(2).map { it.imageUrl })
}
