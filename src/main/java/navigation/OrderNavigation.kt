@file:JvmName("OrderNavigation")

package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brinobex.voice.ui.order.OrderDetailActivity

/** Opens the order detail screen for [orderNo], the order number OrderDetailActivity reads. */
fun openDetail(context: Context, orderNo: String) {
    val intent = Intent(context, OrderDetailActivity::class.java).putExtra("extra_order_no", orderNo)
    // Started from a non-activity context it needs a task of its own.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
