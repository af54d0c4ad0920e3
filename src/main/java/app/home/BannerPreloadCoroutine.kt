package app.home

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.BannerDto
import kotlin.jvm.internal.Ref
import kotlin.collections.drop

/**
 * Waits briefly, then prefetches the images of the banners held in [holder].
 */
class BannerPreloadCoroutine(
    private val application: VoiceApplication,
    private val holder: Ref.ObjectRef<List<BannerDto>>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(application: VoiceApplication, holder: Ref.ObjectRef<List<BannerDto>>, continuation: kotlin.coroutines.Continuation<*>?) : this(application, holder)

    /** Launched as a block from Java: runs [invoke]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        kotlinx.coroutines.delay(200)
        // The holder is read only after the delay, so a list set during the wait is the one
        // prefetched.
        val banners = holder.element.drop(2).map { it.imageUrl }
        ImagePrefetcher.prefetchAll(application, banners)
    }
}
