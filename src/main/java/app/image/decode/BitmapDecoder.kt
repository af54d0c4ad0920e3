package app.image.decode

import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import kotlinx.coroutines.runInterruptible

/**
 * Decodes a still image through BitmapFactory, sampled to the request's size and turned upright by
 * its EXIF tags as [exifPolicy] allows; the decode itself is [BranchingInvoker] kind 0.
 */
class BitmapDecoder(
    val source: ImageSource,
    val options: Options,
    val exifPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
) : Decoder {
    override suspend fun decode(): DecodeResult = runInterruptible { BranchingInvoker(0, this).invoke() as DecodeResult }
}
