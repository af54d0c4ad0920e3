/*
 * Shows a static rules dialog in AuctionUiPolicy's shared frame: an optional card image loaded by
 * Coil, then the four fixed rule lines, with one button that closes it.
 */
package app.lantaren.pk

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import coil.Coil
import coil.request.ImageRequest

/** The auction rules: the cover, the rules card image (when bundled) and the rules in text. */
object GiftRuleDialog {
    private val rules = listOf(
        "1. 主持开启拍卖后，嘉宾设置奖品与礼物价值，主持审核后进入拍拍环节。",
        "2. 拍拍环节内，送出竞拍礼物即为出价，出价最高者获得奖品。",
        "3. 主持可在拍拍环节内结束本轮（成交）或流拍。",
        "4. 流拍时奖品不发放。",
    )

    fun show(context: Context, coverUrl: String?, cardUrl: String?) {
        val rows = ArrayList<android.view.View>()
        // A null or empty cardUrl skips the image. plainDialog re-adds every row with its own
        // match-parent and wrap-content params, and adjustViewBounds lets the card's height follow
        // the loaded image's aspect ratio.
        if (!cardUrl.isNullOrEmpty()) {
            val card = ImageView(context)
            card.adjustViewBounds = true
            card.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(cardUrl).target(card).build())
            rows.add(card)
        }
        for (line in rules) rows.add(AuctionUiPolicy.textRow(context, line))
        val dialog = AuctionUiPolicy.plainDialog(
            context, coverUrl, "玩法规则", rows,
            listOf(AuctionUiPolicy.DialogButton("知道了") { true }),
        )
        AuctionUiPolicy.show(dialog)
    }
}
