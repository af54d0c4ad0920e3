package image

import android.content.Context
import coil.Coil
import coil.ImageLoader

/**
 * Gives the app's one image loader: Coil's shared loader of the application.
 */
object ImageLoaderProvider {
    @JvmStatic
    operator fun get(context: Context): ImageLoader = Coil.imageLoader(context)

    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = get(context)
}
