package app.ui

import android.widget.ImageView
import app.report.StatUtils
import com.bumptech.glide.isAvatarMotionGif
import coil.intercept.Interceptor
import image.lifecycle.ImageRequestBuilder
import coil.request.ImageResult
import coil.transition.TransitionTarget
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles only requests that carry a circle crop and whose data passes e_2.K; all others pass
 * through unchanged.
 */
class ItemFilterStep : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val original = chain.request
        val hasCircle = original.transformations.any { it is CircleCropTransformation }
        if (!isAvatarMotionGif(original.data.toString()) || !hasCircle) {
            return chain.proceed(original)
        }
        val imageView = (original.target as? TransitionTarget)?.view as? ImageView ?: return chain.proceed(original)
        // Clips the view to an oval (ClipImageCoroutine) on the main thread in place of the
        // circle crop; immediate skips re-dispatch when the caller is already there.
        withContext(Dispatchers.Main.immediate, ClipImageCoroutine(imageView, null) as suspend CoroutineScope.() -> Unit)
        // Proceeds without the circle-crop transformations
        val stripped = ImageRequestBuilder(original, original.context).apply {
            transformations = StatUtils.toUnmodifiableList(original.transformations.filterNot { it is CircleCropTransformation })
        }.build()
        return chain.proceed(stripped)
    }
}
