/*
 * Builds a read-only gift board in AuctionUiPolicy's shared frame. An optional fly line comes
 * first, then ranking rows taken from AuctionRoomManager's snapshot at the moment of the call. The
 * dialog is not refreshed afterwards, so it keeps showing what was current when it opened.
 */
package app.lantaren.pk

import android.view.View
import com.brinobex.voice.core.network.AuctionFlyRecord

/**
 * The round's gift board: the latest gift fly (who sent what to whom) and the bid ranking of the
 * current snapshot (the gift ranking when the snapshot has one), top ten.
 */
object GiftFlyRecordDialog {
    fun show(host: View, record: AuctionFlyRecord?, coverUrl: String?) {
        val context = host.context
        val rows = ArrayList<View>()
        // A record with a null or empty recordId adds no fly line at all. The count suffix appears
        // only above one: count 3 with no gift name gives "礼物×3", and count 1 gives the name
        // alone.
        if (record != null && !record.recordId.isNullOrEmpty()) {
            val sender = record.sender?.nickname ?: record.sender?.userId ?: ""
            val receiver = record.receiver?.nickname ?: record.receiver?.userId ?: ""
            val gift = (record.giftName ?: "礼物") + if (record.giftCount > 1) "×${record.giftCount}" else ""
            rows.add(AuctionUiPolicy.textRow(context, "$sender 送给 $receiver $gift", 0xFFFFD781.toInt()))
        }
        val snapshot = AuctionRoomManager.snapshot
        // giftRanking wins even when it is an empty list, because only null falls through to
        // ranking. Ranks 0, negative ranks and ranks above 10 are dropped before sorting, so ranks
        // 12, 2, 1 give rows 1 then 2.
        val ranking = (snapshot?.giftRanking ?: snapshot?.ranking ?: emptyList())
            .filter { it.rank in 1..10 }
            .sortedBy { it.rank }
        if (ranking.isEmpty()) {
            rows.add(AuctionUiPolicy.textRow(context, "暂无出价"))
        }
        for (entry in ranking) {
            val name = entry.user?.nickname ?: entry.user?.userId ?: ""
            val color = if (entry.isMe) 0xFFFFD781.toInt() else 0xFFE0D8F0.toInt()
            rows.add(AuctionUiPolicy.textRow(context, "${entry.rank}. $name  ${entry.amount}", color))
        }
        val dialog = AuctionUiPolicy.plainDialog(
            context, coverUrl, "礼物榜", rows,
            listOf(AuctionUiPolicy.DialogButton("关闭") { true }),
        )
        AuctionUiPolicy.show(dialog)
    }
}
