package app.lantaren.pk

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.charge.FirstChargeDialogFragment
import com.brinobex.voice.core.network.AuctionSnapshot

/**
 * Shown when the bid gifts cost more than the user has: the balance, what each bid gift costs,
 * and a way to the recharge offer (FirstChargeDialogFragment, as the home page opens it).
 */
object AuctionTopUpDialog {
    fun show(activity: Activity, snapshot: AuctionSnapshot, balance: Long, coverUrl: String?) {
        val rows = ArrayList<View>()
        rows.add(AuctionUiPolicy.textRow(activity, "当前余额：$balance", 0xFFFFD781.toInt()))
        rows.add(AuctionUiPolicy.textRow(activity, "我的出价：${snapshot.myBid}"))
        for (gift in snapshot.bidGifts) {
            rows.add(AuctionUiPolicy.textRow(activity, "${gift.name}  ${gift.coinMinor}"))
        }
        val dialog = AuctionUiPolicy.plainDialog(
            activity, coverUrl, "余额不足", rows,
            listOf(
                AuctionUiPolicy.DialogButton("取消") { true },
                AuctionUiPolicy.DialogButton("去充值") {
                    val host = activity as? FragmentActivity
                    if (host != null && !host.supportFragmentManager.isStateSaved) {
                        FirstChargeDialogFragment().show(host.supportFragmentManager, "first_charge")
                    }
                    true
                },
            ),
        )
        AuctionUiPolicy.show(dialog)
    }
}
