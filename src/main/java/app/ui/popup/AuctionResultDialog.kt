package app.ui.popup

import android.view.View
import app.report.ReportUtils

/** The auction result dialog's pair cards: a name and an avatar that falls back to a seat image. */
object AuctionResultDialog {
    @JvmStatic
    fun bindPairCard(root: View, avatarViewId: Int, nameViewId: Int, name: String?, avatarUrl: String?, fallbackRes: Int) =
        ReportUtils.bindTextAndImage(root, avatarViewId, nameViewId, name, avatarUrl, fallbackRes)
}
