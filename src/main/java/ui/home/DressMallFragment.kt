package ui.home

import androidx.fragment.app.Fragment
import com.brinobex.voice.core.network.FinanceApi
import gift.GiftCatalogLoader

/**
 * The dress mall list that [loadMallList] fills: the gift shop's catalog or the user's backpack,
 * as [DressCard]s. [onItemsChanged] is told after each [applyItems].
 */
open class DressMallFragment : Fragment() {
    val items = ArrayList<DressCard>()
    var onItemsChanged: (() -> Unit)? = null

    /** The whole gift catalog, one card per gift. */
    suspend fun loadGiftShop(api: FinanceApi, userId: String): List<DressCard> =
        GiftCatalogLoader.loadAllGifts { page, size -> api.gifts(page = page, size = size) }.map {
            DressCard(
                giftId = it.giftId, giftType = it.giftType, name = it.name, iconUrl = it.iconUrl,
                animUrl = it.animUrl, bottomLine = it.priceCoinMinor.toString(),
                priceCoinMinor = it.priceCoinMinor, durationDays = it.durationDays, countOwned = 0,
                entitled = true, durationPrices = it.durationPrices,
            )
        }

    /** The user's backpack; a failed answer reads as an empty backpack. */
    suspend fun loadBackpack(api: FinanceApi, userId: String): List<DressCard> {
        val resp = api.backpack()
        if (resp.code != 0) return emptyList()
        return resp.data.orEmpty().map {
            DressCard(
                giftId = it.giftId, giftType = it.giftType, name = it.name, iconUrl = it.iconUrl,
                animUrl = it.animUrl, bottomLine = "\u00d7${it.count}", priceCoinMinor = it.priceCoinMinor,
                durationDays = it.durationDays, countOwned = it.count, entitled = false,
                expireAt = it.expireAt, equipped = it.equipped,
            )
        }
    }

    fun applyItems(list: List<DressCard>) {
        items.clear()
        items.addAll(list)
        onItemsChanged?.invoke()
    }
}
