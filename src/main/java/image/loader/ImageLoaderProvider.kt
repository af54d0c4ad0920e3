package image.loader

import android.content.Context
import coil.Coil

/**
 * Gives the app's one image loader: Coil's shared loader of the application.
 */
object ImageLoaderProvider {
    @JvmStatic
    operator fun get(context: Context): ImageLoader2 = CoilImageLoader2(Coil.imageLoader(context))

    @JvmStatic
    fun imageLoader(context: Context): ImageLoader2 = get(context)

    @JvmStatic
    fun getInstance(context: Context): ImageLoader2 = get(context)
}
