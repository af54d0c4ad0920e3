/*
 * Pages through the gift catalog 100 items at a time via the supplied fetch, merging items by gift
 * id in first-seen order until the reported total is reached; error responses, missing data or a
 * page that adds nothing abort with an exception.
 */
package gift

import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.GiftCatalogPage
import com.brinobex.voice.core.network.GiftItem
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

object GiftCatalogLoader {
    suspend fun loadAllGifts(
        fetch: suspend (page: Int, pageSize: Int) -> Envelope<GiftCatalogPage>,
    ): List<GiftItem> {
        val merged = linkedMapOf<String, GiftItem>()
        val pageSize = 100
        var page = 0
        val failMessage = "礼物目录加载失败"
        while (true) {
            coroutineContext.ensureActive()
            val envelope = fetch(page, pageSize)
            if (envelope.code != 0) {
                error(envelope.msg.ifBlank { failMessage })
            }
            val data = envelope.data ?: error(failMessage)
            val beforeSize = merged.size
            data.items.forEach { item ->
                merged[item.giftId] = item
            }
            // E.g. total 250: pages 0 and 1 merge 200, page 2 brings 50, and 250 >= 250 with 50 <
            // 100 returns; an empty catalog (total 0, no items) also ends here.
            if (merged.size >= data.total && data.items.size < pageSize) {
                return merged.values.toList()
            }
            if (merged.size >= data.total && data.total > 0) {
                return merged.values.toList()
            }
            // A page that adds no new gift means the catalog changed while paging.
            if (merged.size <= beforeSize) {
                error("礼物目录发生变化，请重试")
            }
            page += 1
        }
    }
}
