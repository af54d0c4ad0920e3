package imagedecode

import android.graphics.ImageDecoder
import androidx.annotation.RequiresApi
import coil.decode.DecodeUtils
import coil.size.Size
import sizing.Dimensions
import kotlin.jvm.internal.Ref

/**
 * Set up an animated image decode once its header is read: keeps the platform decoder in
 * [decoderRef] (so the caller can close it), scales the image down to the request's size, marking
 * [isSampled], and applies the request's config, color space and premultiplication.
 */
@RequiresApi(28)
class HeaderDecodedListener(
    private val decoderRef: Ref.ObjectRef<ImageDecoder?>,
    private val decoder: AnimatedImageDecoder,
    private val isSampled: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(imageDecoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoderRef.element = imageDecoder
        val options = decoder.options
        val srcWidth = info.size.width
        val srcHeight = info.size.height
        if (srcWidth > 0 && srcHeight > 0 && options.size != Size.ORIGINAL) {
            val dstWidth = Dimensions.toPixels(options.size.width, options.scale)
            val dstHeight = Dimensions.toPixels(options.size.height, options.scale)
            val multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, options.scale)
            isSampled.element = multiplier < 1.0
            if (isSampled.element || !options.allowInexactSize) {
                imageDecoder.setTargetSize((multiplier * srcWidth).toInt().coerceAtLeast(1), (multiplier * srcHeight).toInt().coerceAtLeast(1))
            }
        }
        imageDecoder.allocator = if (bitmaps.ConfigChecks.requiresFallback(options.config)) {
            ImageDecoder.ALLOCATOR_HARDWARE
        } else {
            ImageDecoder.ALLOCATOR_SOFTWARE
        }
        imageDecoder.memorySizePolicy = if (options.allowRgb565) ImageDecoder.MEMORY_POLICY_LOW_RAM else ImageDecoder.MEMORY_POLICY_DEFAULT
        options.colorSpace?.let { imageDecoder.setTargetColorSpace(it) }
        imageDecoder.isUnpremultipliedRequired = !options.premultipliedAlpha
    }
}
