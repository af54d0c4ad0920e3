/*
 * Shows a three-column grid of dress-up cards for one category, read from the fragment arguments,
 * and loads them either as the user's backpack or as a shop catalog where items with the same name
 * form one card. The mode argument decides both the source and the selection behavior. The
 * backpack modes share the selection in a SelectedGiftViewModel owned by the parent fragment, and
 * refresh on every resume. The other modes load once when the view is created. Each load replaces
 * the shared `items` list in place, and a DressEquipStore listener redraws the grid when the equip
 * state changes.
 */
package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.misc.AppUtil
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.DurationPrice
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.GiftItem
import gift.GiftCatalogLoader
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackpackFragment : Fragment() {

    private lateinit var rv: RecyclerView
    private lateinit var empty: TextView
    /**
     * Holds the exact lambda added to DressEquipStore.listeners, so that onDestroyView can remove
     * that same instance.
     */
    private var cacheListener: (() -> Unit)? = null
    /**
     * The load in flight, so a new refresh can cancel it before its older result overwrites newer
     * items.
     */
    private var loadJob: Job? = null

    /**
     * Lazy because the parent fragment only exists once this fragment is attached, and all
     * category pages under that parent share this one ViewModel.
     */
    private val viewModel: SelectedGiftViewModel by lazy {
        ViewModelProvider(requireParentFragment())[SelectedGiftViewModel::class.java]
    }

    /**
     * The adapter holds this same list, so showItems mutates it in place and then notifies the
     * adapter instead of swapping lists.
     */
    private val items = ArrayList<DressCard>()

    private fun getMode(): String = arguments?.getString(ARG_MODE).orEmpty()

    /**
     * MODE_OWN_SELECT and MODE_DRESS_SHELF count as backpack mode; MODE_MY_MALL and an empty or
     * unknown mode do not.
     */
    private fun isBackpackMode(): Boolean = getMode() == MODE_OWN_SELECT || getMode() == MODE_DRESS_SHELF

    /**
     * The first callback gives the giftId to highlight, which is null outside backpack mode, so no
     * card is marked there; the second handles a tap.
     */
    private val adapter: DressCardAdapter = DressCardAdapter(
        items,
        { if (isBackpackMode()) (viewModel.selectedGiftLive.value as GiftItem?)?.giftId else null },
        { card ->
            if (isBackpackMode()) {
                // Stores the tapped card as the choice for this page's category, then redraws so
                // the highlight moves.
                viewModel.updateSelectionForCategory(
                    arguments?.getString(ARG_CAT).orEmpty(),
                    card.toGiftItem(),
                )
                adapter.notifyDataSetChanged()
            } else GiftClickAction(this, 0).invoke(card) // a mall card opens its buy page (117)
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_backpack_grid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rv = view.findViewById(R.id.rv_backpack)
        empty = view.findViewById(R.id.tv_empty)
        val emptyHint = arguments?.getString(ARG_EMPTY).orEmpty()
        // A blank or missing hint argument falls back to the built-in empty text.
        empty.text = if (emptyHint.isBlank()) "暂无装扮" else emptyHint

        rv.layoutManager = GridLayoutManager(requireContext(), 3)
        rv.adapter = adapter

        val listener: () -> Unit = { adapter.notifyDataSetChanged() }
        cacheListener = listener
        DressEquipStore.listeners.add(listener)

        // Backpack pages redraw whenever the shared selection changes and load in onResume; the
        // others load once here.
        if (isBackpackMode()) {
            viewModel.selectedGiftLive.observe(viewLifecycleOwner) { _ ->
                adapter.notifyDataSetChanged()
            }
        } else {
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up items bought or expired while this page was hidden.
        if (isBackpackMode()) refresh()
    }

    override fun onDestroyView() {
        cacheListener?.let { DressEquipStore.listeners.remove(it) }
        cacheListener = null
        super.onDestroyView()
    }

    private fun refresh() {
        val cat = arguments?.getString(ARG_CAT).orEmpty()
        // The source depends on the mode: MODE_MY_MALL and MODE_DRESS_SHELF read the shop catalog,
        // while MODE_OWN_SELECT and any other mode read the backpack.
        val isVip = getMode() == MODE_MY_MALL || getMode() == MODE_DRESS_SHELF
        val app = requireActivity().application as VoiceApplication
        loadJob?.cancel()
        // The job runs in the view lifecycle scope, so it is cancelled when the view is destroyed;
        // that cancellation is caught silently rather than shown as an error.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val mapped = if (isVip) {
                    loadMallListDefault(app.container.financeApi, cat)
                } else {
                    loadMallList(app.container.financeApi, cat)
                }
                showItems(mapped)
            } catch (_: CancellationException) {
            } catch (e: Exception) {
                // Any other failure only shows a toast, so the grid keeps whatever it last showed.
                AppToast.show(e.message ?: "加载失败")
            }
        }
    }

    private fun showItems(list: List<DressCard>) {
        items.clear()
        items.addAll(list)
        if (isBackpackMode()) {
            val st = viewModel
            val curCat = requireArguments().getString(ARG_CAT) ?: ""
            val curItems = list.map { it.toGiftItem() }
            // Keeps the category's earlier choice if that gift is still in the new list, otherwise
            // falls back to the first card; an empty list clears the category's entry.
            val saved = curItems.firstOrNull { it.giftId == st.selectionByCategory[curCat]?.giftId }
                ?: curItems.firstOrNull()
            if (saved != null) {
                st.selectionByCategory[curCat] = saved
            } else {
                st.selectionByCategory.remove(curCat)
            }
            // Only the category currently selected in the ViewModel republishes, so a background
            // page cannot override what the visible page shows.
            if (st.selectedCategory == curCat) {
                st.publishSelected()
            }
        }
        adapter.notifyDataSetChanged()
        val isEmpty = list.isEmpty()
        // The grid and the empty hint are toggled together, so only one of them is visible at a
        // time.
        empty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rv.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun DressCard.toGiftItem(): GiftItem =
        GiftItem(
            giftId = giftId,
            name = name,
            iconUrl = iconUrl,
            animUrl = animUrl,
            giftType = giftType,
            priceCoinMinor = priceCoinMinor,
            durationDays = durationDays,
            durationPrices = durationPrices.filterIsInstance<DurationPrice>(),
        )

    private suspend fun loadMallList(financeApi: FinanceApi, category: String): List<DressCard> {
        val resp = financeApi.backpack()
        // A non-zero code shows the server message, or a fallback text, and yields an empty list,
        // so the page shows its empty hint.
        if (resp.code != 0) {
            AppToast.show(resp.msg.ifBlank { "背包加载失败" })
            return emptyList()
        }
        val allItems = resp.data.orEmpty()
        // A row with a blank type counts as ANIMATED, and the comparison ignores case, so
        // "animated" rows also land in the ANIMATED page.
        val rows = allItems.filter { d ->
            (d.giftType.ifBlank { "ANIMATED" }).equals(category, ignoreCase = true)
        }
        // Fills DressEquipStore from every row, not just this category, leaving out ANIMATED rows;
        // when two equipped rows share a type, the later one wins in typeToId.
        if (isBackpackMode()) {
            DressEquipStore.giftIds = allItems
                .filter { it.giftType != "ANIMATED" }
                .map { it.giftId }
                .toSet()
            DressEquipStore.typeToId = allItems
                .filter { it.equipped && it.giftType != "ANIMATED" }
                .associate { it.giftType to it.giftId }
        }
        return rows.map {
            DressCard(
                giftId = it.giftId,
                giftType = it.giftType.ifBlank { category },
                name = it.name,
                iconUrl = it.iconUrl,
                animUrl = it.animUrl,
                bottomLine = buildString {
                    // For example, count 3 with expireAt "2030-01-01T00:00" gives "×3 ·
                    // 至2030-01-01", because only the first 10 characters are kept.
                    append("\u00d7")
                    append(it.count)
                    val expireAt = it.expireAt?.takeIf { v -> v.isNotBlank() }
                    if (expireAt != null) {
                        append(" \u00b7 至")
                        append(expireAt.take(10))
                    } else if (it.giftType == "ANIMATED") {
                        append(" \u00b7 买断")
                    }
                },
                priceCoinMinor = it.priceCoinMinor,
                durationDays = it.durationDays,
                countOwned = it.count,
                entitled = false,
                expireAt = it.expireAt,
                equipped = it.equipped,
            )
        }
    }

    private suspend fun loadMallListDefault(financeApi: FinanceApi, category: String): List<DressCard> {
        // The catalog is fetched page by page through GiftCatalogLoader, with the category as the
        // type filter.
        val gifts: List<GiftItem> = GiftCatalogLoader.loadAllGifts { page, size -> financeApi.gifts(type = category, page = page, size = size) }

        // Group by trimmed name; each group becomes one card.
        val groups = gifts.groupBy { it.name.trim() }

        val prioritized = ArrayList<DressCard>(groups.size)
        for (entry in groups) {
            val list = entry.value
            // The cheapest item represents the group.
            var base = list.first()
            // The strict comparison keeps the earliest item when two items tie on price.
            for (g in list) if (base.priceCoinMinor > g.priceCoinMinor) base = g

            // Build representative price per duration within the group.
            val filtered = base.durationPrices.filter { (it.days == 1 || it.days == 7 || it.days == 30) && it.priceCoinMinor > 0 }
                .let {
                    // If the duration table is missing, fall back to the group's own durations/prices
                    if (it.isNotEmpty()) it else list
                        .filter { g -> (g.durationDays == 1 || g.durationDays == 7 || g.durationDays == 30) && g.priceCoinMinor > 0 }
                        .map { g -> DurationPrice(days = g.durationDays, priceCoinMinor = g.priceCoinMinor) }
                }
                // One entry per duration, the first one wins
                .distinctBy { it.days }
                .sortedBy { it.days }

            // Null when no 1, 7 or 30-day price survives the filter; the card then falls back to
            // the base item's price and duration.
            val cheapest = filtered.minByOrNull { it.priceCoinMinor }

            val pickedType = base.giftType.ifBlank { category }
            val bottom = if (pickedType == "ANIMATED") AppUtil.formatGiftPrice(0, pickedType, base.priceCoinMinor) else {
                // mall: show floor price only (no duration units)
                if (filtered.size > 1) {
                    val min = filtered.minOf { it.priceCoinMinor }
                    // The floor price is shortened: 150000 gives "15.0w", 250000000 gives "2.5Y",
                    // and 9999 stays "9999". The default locale may print a comma as the decimal
                    // separator.
                    val t = when {
                        min >= 100_000_000L -> String.format(Locale.getDefault(), "%.1fY", min / 100_000_000.0)
                        min >= 10_000L -> String.format(Locale.getDefault(), "%.1fw", min / 10_000.0)
                        else -> min.toString()
                    }
                    "${t}金币起"
                } else {
                    // With one duration or none, AppUtil formats that single price, taking days
                    // and price from the base item when the list is empty.
                    AppUtil.formatGiftPrice(filtered.firstOrNull()?.days ?: base.durationDays, pickedType, filtered.firstOrNull()?.priceCoinMinor ?: base.priceCoinMinor)
                }
            }

            // The card keeps the whole group and its duration table for later selection, and reads
            // equipped from whatever DressEquipStore holds at that moment.
            prioritized.add(
                DressCard(
                    giftId = base.giftId,
                    giftType = pickedType,
                    name = base.name,
                    iconUrl = base.iconUrl,
                    animUrl = base.animUrl,
                    bottomLine = bottom,
                    priceCoinMinor = cheapest?.priceCoinMinor ?: base.priceCoinMinor,
                    durationDays = cheapest?.days ?: base.durationDays,
                    countOwned = 0,
                    entitled = true,
                    pickedGroup = list,
                    durationPrices = filtered,
                    equipped = DressEquipStore.containsGift(base.giftId),
                ),
            )
        }
        return prioritized
    }

    // The page's state as the Java forms of its adapter callbacks read it (GiftClickAction,
    // ViewModelFactoryLambda).
    fun backpackMode(): Boolean = isBackpackMode()

    /**
     * Exposes the ViewModel shared with the parent fragment.
     */
    fun selectedGifts(): SelectedGiftViewModel = viewModel

    fun cardAdapter(): DressCardAdapter = adapter

    /**
     * Converts a card with the same mapping used for selections, including the DurationPrice
     * filter.
     */
    fun giftItemOf(card: DressCard): GiftItem = card.toGiftItem()

    companion object {
        // Argument keys; all are optional and read as empty strings when absent.
        const val ARG_CAT = "cat"
        const val ARG_EMPTY = "empty"
        const val ARG_MODE = "mode"

        const val MODE_OWN_SELECT = "own_select"
        const val MODE_MY_MALL = "mall"
        const val MODE_DRESS_SHELF = "dress_shelf"

        /** The static form LoadGiftsContinuation resumes: the backpack rows of [category]. */
        @JvmStatic
        suspend fun loadBackpack(fragment: BackpackFragment, financeApi: FinanceApi, category: String): List<DressCard> =
            fragment.loadMallList(financeApi, category)

        /** The static form LoadCategoryContinuation resumes: the gift shop cards of [category]. */
        @JvmStatic
        suspend fun loadGiftShop(fragment: BackpackFragment, financeApi: FinanceApi, category: String): List<DressCard> =
            fragment.loadMallListDefault(financeApi, category)
    }
}
