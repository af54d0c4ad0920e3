package app.order

import com.brinobex.voice.core.network.OrderRow

/** What the screen that hosts the order records does for a tapped order. */
interface OrderHostBridge {
    /** Opens the dispatch room that the order came from. */
    fun goToDispatch(orderNo: String, groupCode: String?)

    /** Shows the order's detail page. */
    fun showOrderDetail(order: OrderRow, record: OrderRecord)
}
