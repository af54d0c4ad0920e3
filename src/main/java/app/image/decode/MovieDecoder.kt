package app.image.decode

import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.request.Options
import kotlinx.coroutines.runInterruptible

/**
 * Decodes a GIF into an animated [anim.MovieDrawable]; with [rewriteFrames] too short frame delays
 * are lengthened first ([RewritingSource]). The decode itself is [BranchingInvoker] kind 1.
 */
class MovieDecoder(
    val source: ImageSource,
    val options: Options,
    val rewriteFrames: Boolean = true,
) : Decoder {
    override suspend fun decode(): DecodeResult = runInterruptible { BranchingInvoker(1, this).invoke() as DecodeResult }
}
