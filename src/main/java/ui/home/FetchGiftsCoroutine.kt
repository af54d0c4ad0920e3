package ui.home

import com.brinobex.voice.core.network.FinanceApi

// Page loader: receives the page and the page size
fun fetchGifts(api: FinanceApi, userId: String): suspend (Int, Int) -> Any? =
        { page, pageSize -> api.gifts("ALL", userId, page, pageSize) }
