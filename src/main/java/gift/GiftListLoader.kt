/*
 * Loads the gift catalogue for one tab through GiftPanel.loadGiftItems and renders it into the
 * shared panel state, run as a suspend lambda over a CoroutineScope. A result is used only while
 * requestId still equals requestSeq and the shown tab still equals tabKey, so a request superseded
 * by a later one or by a tab switch changes nothing. A failure that is still current is logged and
 * shows an empty list with its empty text. Cancellation is rethrown, not rendered.
 */
package gift

import android.widget.LinearLayout
import androidx.appcompat.widget.n1_2
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.FinanceApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class GiftListLoader(
    private val tabKey: String,
    private val roomId: String,
    private val userId: String,
    private val api: FinanceApi,
    private val requestId: Int,
    private val requestSeq: Ref.IntRef,
    private val tabType: Ref.ObjectRef<String>,
    private val container: LinearLayout,
    private val listHolder: Ref.ObjectRef<Any?>,
    private val countHolder: Ref.ObjectRef<Any?>,
    private val typeHolder: Ref.ObjectRef<Any?>,
    private val compact: Boolean,
    private val adapter: n1_2,
    private val animated: Boolean,
    private val emptyHolder: Ref.ObjectRef<Any?>,
    private val loadingHolder: Ref.ObjectRef<Any?>,
    private val detailHolder: Ref.ObjectRef<Any?>,
    private val density: Float,
    private val giftSlot: Ref.ObjectRef<Any?>,
    /** The unused continuation slot of the Java launch sites, which pass null. */
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the load as the coroutine body and ignores the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        runCatching {
            // Any Throwable from loading goes to onFailure; cancellation is rethrown there.
            GiftPanel.loadGiftItems(api, tabKey, roomId, userId)
        }.onSuccess { gifts ->
            if (requestId == requestSeq.element && tabType.element == tabKey) {
                // Note the argument mapping: the compact flag is passed as animatedOnly and the
                // animated flag as showAnimated. For example, a load started with requestId 3 is
                // dropped if a later tab switch has raised requestSeq to 4.
                GiftPanel.renderGiftList(
                    container = container,
                    tabType = tabType,
                    listHolder = listHolder,
                    countHolder = countHolder,
                    typeHolder = typeHolder,
                    animatedOnly = compact,
                    adapter = adapter,
                    showAnimated = animated,
                    emptyHolder = emptyHolder,
                    loadingHolder = loadingHolder,
                    detailHolder = detailHolder,
                    density = density,
                    giftSlot = giftSlot,
                    gifts = gifts
                )
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Unlike the backpack loader, logging happens inside this check, so failures of stale
            // requests are not logged.
            if (requestId == requestSeq.element && tabType.element == tabKey) {
                VoiceLog.e("礼物目录加载失败", "VoiceGift", error)
                GiftPanel.renderGiftList(
                    container = container,
                    tabType = tabType,
                    listHolder = listHolder,
                    countHolder = countHolder,
                    typeHolder = typeHolder,
                    animatedOnly = compact,
                    adapter = adapter,
                    showAnimated = animated,
                    emptyHolder = emptyHolder,
                    loadingHolder = loadingHolder,
                    detailHolder = detailHolder,
                    density = density,
                    giftSlot = giftSlot,
                    gifts = emptyList(),
                    emptyText = true
                )
            }
        }
    }
}
