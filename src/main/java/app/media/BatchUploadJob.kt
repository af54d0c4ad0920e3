package app.media

import android.content.Context
import com.brinobex.voice.core.network.StsTokenDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** 并行上传全部本地文件并等待所有结果。 */
class BatchUploadJob(
    private val items: List<String>,
    private val owner: MediaUploader,
    private val context: Context,
    private val dto: StsTokenDto,
) {
    /**
     * Path i uses dto.items[i], so dto.items needs at least items.size entries. Results keep input
     * order.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        items.mapIndexed { index, path -> scope.async(Dispatchers.IO) { StsUploadJob(owner, context, dto, index, path).invoke() } }.awaitAll()
}
