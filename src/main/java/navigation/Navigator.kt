package navigation

import android.content.Context

/** Screens opened by name from list callbacks (CallbackDispatcher): the order detail for an order number. */
object Navigator {
    @JvmStatic
    fun openOrderDetail(context: Context, orderNo: String) = openDetail(context, orderNo)
}
