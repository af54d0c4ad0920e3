package imagedecode

import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.RequiresApi
import app.common.DispatchLambda
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.request.Options
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runInterruptible
import java.nio.ByteBuffer

/**
 * Decodes an animated GIF, WebP or HEIF through the platform's ImageDecoder (API 28+); with
 * [rewriteFrameDelay] a GIF's too short frame delays are lengthened first. The decode itself is
 * [DispatchLambda] kind 5.
 */
@RequiresApi(28)
class AnimatedImageDecoder(
    val source: ImageSource,
    val options: Options,
    val rewriteFrameDelay: Boolean = true,
) : Decoder {
    override suspend fun decode(): DecodeResult {
        val isSampled = Ref.BooleanRef()
        val drawable = runInterruptible { DispatchLambda(5, this, isSampled).invoke() as Drawable }
        return DecodeResult(drawable, isSampled.element)
    }

    companion object {
        /** The platform decoder's source: the file when there is one, else the bytes. */
        @JvmStatic
        fun toDecoderSource(decoder: AnimatedImageDecoder, source: ImageSource): ImageDecoder.Source {
            val file = source.fileOrNull()
            if (file != null) return ImageDecoder.createSource(file.toFile())
            val bytes = source.source().readByteArray()
            return if (Build.VERSION.SDK_INT >= 31) ImageDecoder.createSource(bytes) else ImageDecoder.createSource(ByteBuffer.wrap(bytes))
        }
    }
}
