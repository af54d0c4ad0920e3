package image.loader

import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * The app's image loader: Coil's loader, where load enqueues a request like enqueue does.
 */
interface ImageLoader2 : ImageLoader {
    fun load(request: ImageRequest): Disposable = enqueue(request)
}

/** Hands every call on to the given Coil loader. */
internal class CoilImageLoader2(loader: ImageLoader) : ImageLoader2, ImageLoader by loader
