/*
 * Prefetches the banner images after a short delay, reading the banner list through a shared Ref
 * so the Java banner code can launch it as a plain suspend block.
 */
package app.home

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.BannerDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Waits 200 ms, then reads banners.element, taking whatever list the ref holds at that moment, and
 * prefetches every image after the first two.
 */
internal suspend fun VoiceApplication.fetchBannerImagesTask(banners: Ref.ObjectRef<List<BannerDto>>) {
    delay(200)
    ImagePrefetcher.prefetchAll(this, banners.element.drop(2).map { it.imageUrl })
}

/** [fetchBannerImagesTask] as a block the Java banner code launches. */
internal class FetchBannerImagesTask(
    private val application: VoiceApplication,
    private val banners: Ref.ObjectRef<List<BannerDto>>,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = application.fetchBannerImagesTask(banners)
}
