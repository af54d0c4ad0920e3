package app.media

import android.content.Context
import com.brinobex.voice.core.network.StsTokenDto

/** 按下标取 STS 上传项，上传单个本地文件。 */
class StsUploadJob(
    private val owner: MediaUploader,
    private val context: Context,
    private val dto: StsTokenDto,
    private val index: Int,
    private val path: String,
) {
    /**
     * index must lie within dto.items or the lookup throws. Only static image extensions are
     * allowed.
     */
    suspend operator fun invoke() =
        owner.uploadFile(
            context,
            dto.items[index],
            path,
            MediaFileTypes.STATIC_IMAGE_EXTENSIONS,
            owner.maxSizeMb(dto),
        )
}
