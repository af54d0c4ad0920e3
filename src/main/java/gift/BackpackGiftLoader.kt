/*
 * Loads the user's backpack gifts from the finance API as a suspend lambda over a CoroutineScope
 * and draws them into the gift panel. All panel state lives in Ref boxes shared with the caller,
 * so writes here are seen by the caller and by the GiftPanel calls. A result is applied only while
 * the tab is still "BACKPACK" and this requestId still equals requestSeq. A successful response
 * keeps the gifts the user still owns, stores their counts, drops a selection that is no longer
 * owned, then renders the list and refreshes the send button. An error code or a thrown error
 * renders an empty list with its empty text.
 */
package gift

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.GiftItem
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class BackpackGiftLoader(
    private val api: FinanceApi,
    private val tabType: Ref.ObjectRef<String>,
    private val requestId: Int,
    private val requestSeq: Ref.IntRef,
    private val giftCounts: Ref.ObjectRef<Map<String, Int>?>,
    private val selectedGift: Ref.ObjectRef<GiftItem?>,
    private val selectedCount: Ref.IntRef,
    private val selectedSlot: Ref.ObjectRef<TextView?>,
    private val container: LinearLayout,
    private val listHolder: Ref.ObjectRef<Any?>,
    private val countHolder: Ref.ObjectRef<Any?>,
    private val typeHolder: Ref.ObjectRef<Any?>,
    private val animatedOnly: Boolean,
    private val adapter: n1_2,
    private val compact: Boolean,
    private val emptyHolder: Ref.ObjectRef<Any?>,
    private val loadingHolder: Ref.ObjectRef<Any?>,
    private val density: Float,
    private val rootView: View,
    private val countSlot: Ref.ObjectRef<Any?>,
    private val giftSlot: Ref.IntRef,
    private val detailHolder: Ref.ObjectRef<Any?>,
    private val title: String,
    private val titleView: TextView,
    private val callback: Ref.BooleanRef,
    private val pageSeq: Ref.IntRef,
    private val listAdapter: Ref.LongRef,
    private val showAnimated: Boolean,
    private val seenIds: LinkedHashSet<String>,
    private val name: String,
    /** The unused continuation slot of the Java launch sites, which pass null. */
    @Suppress("UNUSED_PARAMETER") completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets a launch site run the loader directly as a coroutine body; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // runCatching catches every Throwable, so any exception from the call ends in onFailure;
        // cancellation is rethrown there so it propagates out of load.
        runCatching { api.backpack() }
            .onSuccess { response ->
                // Only apply the result if the backpack tab is still shown and no newer request was started
                if (tabType.element == "BACKPACK" && requestId == requestSeq.element) {
                    // A non-zero response code is treated like a failure and shows an empty list
                    // with the empty text.
                    if (response.code != 0) {
                        GiftPanel.renderGiftList(
                            container,
                            tabType,
                            listHolder,
                            countHolder,
                            typeHolder,
                            animatedOnly,
                            adapter,
                            compact,
                            emptyHolder,
                            loadingHolder,
                            selectedGift,
                            density,
                            selectedSlot,
                            emptyList(),
                            emptyText = true
                        )
                    } else {
                        // Keeps only entries with a positive count whose giftType matches
                        // "ANIMATED" ignoring case, so "animated" passes but an entry with count 0
                        // is dropped.
                        val items = response.data.orEmpty()
                            .filter { it.count > 0 && it.giftType.equals("ANIMATED", ignoreCase = true) }
                        // Builds list entries from the same fields of each kept item; counts are
                        // not copied here and are held separately in giftCounts.
                        val gifts = items.map { item ->
                            GiftItem(
                                giftId = item.giftId,
                                name = item.name,
                                iconUrl = item.iconUrl,
                                animUrl = item.animUrl,
                                category = item.category,
                                giftType = item.giftType,
                                priceCoinMinor = item.priceCoinMinor,
                                effectVersion = item.effectVersion,
                                effects = item.effects,
                                playbackPolicy = item.playbackPolicy
                            )
                        }
                        // Maps giftId to owned count for the renderer and selection check; if a
                        // giftId repeats, the later entry's count wins.
                        giftCounts.element = items.associate { it.giftId to it.count }
                        val selectedId = selectedGift.element?.giftId
                        // Refreshes the selected gift's owned count from the new map. If "g1" is
                        // selected and the map is {"g1" to 3}, the count becomes 3. If "g1" is
                        // missing, it becomes 0. With nothing selected, it is also 0.
                        selectedCount.element = selectedId?.let { giftCounts.element?.get(it) ?: 0 } ?: 0
                        // A selected gift the user no longer owns is cleared along with its slot
                        // view, and this must happen before rendering so the list and send button
                        // do not show a stale selection.
                        if (selectedId != null && selectedCount.element <= 0) {
                            selectedGift.element = null
                            selectedSlot.element = null
                        }
                        // Unlike the empty-list calls, this one passes the fresh count map with
                        // the filtered gifts.
                        GiftPanel.renderGiftList(
                            container,
                            tabType,
                            listHolder,
                            countHolder,
                            typeHolder,
                            animatedOnly,
                            adapter,
                            compact,
                            emptyHolder,
                            loadingHolder,
                            selectedGift,
                            density,
                            selectedSlot,
                            gifts,
                            giftCounts = giftCounts.element
                        )
                        // Runs after the selection is reconciled, so the send button sees the
                        // updated selectedCount and any cleared selection.
                        GiftPanel.updateSendButton(
                            rootView, tabType, countSlot, giftSlot, detailHolder,
                            title, titleView, callback, adapter, selectedGift,
                            pageSeq, selectedCount, listAdapter, animatedOnly, showAnimated, seenIds, name
                        )
                    }
                }
            }
            .onFailure {
                // The rethrow comes before logging, so a cancelled load is neither logged nor
                // drawn.
                if (it is CancellationException) throw it
                // The error is logged even when the request is stale, before the tab and sequence
                // check below.
                VoiceLog.e("背包礼物加载失败", "VoiceGift", it)
                // The same staleness check as on success, so a failed older request cannot blank a
                // newer list or another tab.
                if (tabType.element == "BACKPACK" && requestId == requestSeq.element) {
                    GiftPanel.renderGiftList(
                        container,
                        tabType,
                        listHolder,
                        countHolder,
                        typeHolder,
                        animatedOnly,
                        adapter,
                        compact,
                        emptyHolder,
                        loadingHolder,
                        selectedGift,
                        density,
                        selectedSlot,
                        emptyList(),
                        emptyText = true
                    )
                }
            }
    }
}
