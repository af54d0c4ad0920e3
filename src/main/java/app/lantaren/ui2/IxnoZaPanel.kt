/*
 * Shows an hourly ranking of rooms, with the current room's own row pinned below the list.
 * loadRanking fills the status text, the rows container and mine from rankApi, and buildRow turns
 * one entry into a clickable row with rank badge, cover, name, show ID and amount. The three
 * lateinit views must be assigned before loadRanking runs.
 */
package app.lantaren.ui2

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.OssUrlUtils
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.IxnoZaEntry
import image.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import java.util.Locale

class IxnoZaPanel(
    host: Activity,
    @JvmField
    val roomId: String,
) : BaseAuctionPresenter(host) {

    private val uiFactory = UiFactory(host)

    lateinit var status: TextView
    lateinit var rows: LinearLayout
    lateinit var mine: LinearLayout

    suspend fun loadRanking() {
        val result = runCatching {
            val app = activity.application as VoiceApplication
            app.container.rankApi.ixnoZa()
        }.getOrNull()
        // A page is used only when the call returned code 0 with non-null data; otherwise only the
        // status text changes and old rows stay as they were.
        val page = if (result != null && result.code == 0) result.data else null
        if (page != null) {
            // An empty page reads "no gift-receiving rooms this hour", otherwise "re-ranked every
            // hour".
            status.text = if (page.items.isEmpty()) "本小时暂无收礼房间" else "每小时重新排名"
            rows.removeAllViews()
            ContentMotion.present(rows, page.items.isEmpty())
            page.items.forEach { row -> rows.addView(buildRow(row)) }
            mine.removeAllViews()
            // When the current room is absent from the list, its row is built from RoomManager
            // fields, with the other entry fields left at their defaults.
            val ownEntry = page.items.firstOrNull { it.roomId == roomId }
                ?: IxnoZaEntry(
                    roomId = roomId,
                    showId = RoomManager.showId,
                    name = RoomManager.roomName.orEmpty(),
                    coverUrl = RoomManager.coverUrl,
                )
            mine.addView(buildRow(ownEntry))
            return
        }
        status.text = "加载失败，点击重试"
    }

    private fun buildRow(item: IxnoZaEntry): LinearLayout {
        return LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(uiFactory.toPx(20), uiFactory.toPx(12), uiFactory.toPx(16), uiFactory.toPx(12))
            // Ranks 1 to 3 get medal images indexed by rank minus one, so rank 2 uses
            // room_hour_medal_2.
            if (item.rank in 1..3) {
                val medalDrawables = intArrayOf(
                    R.drawable.room_hour_medal_1,
                    R.drawable.room_hour_medal_2,
                    R.drawable.room_hour_medal_3,
                )
                addView(
                    ImageView(activity).apply {
                        setImageResource(medalDrawables[item.rank - 1])
                        contentDescription = "第${item.rank}名"
                    },
                    LinearLayout.LayoutParams(uiFactory.toPx(38), uiFactory.toPx(32)),
                )
            } else {
                // Other ranks show the number, and a rank of zero or less shows a dash.
                addView(uiFactory.createText(if (item.rank > 0) item.rank.toString() else "—", 16, bold = true).apply {
                    gravity = Gravity.CENTER
                }, LinearLayout.LayoutParams(uiFactory.toPx(38), uiFactory.toPx(44)))
            }
            addView(
                ImageView(activity).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    com.bumptech.glide.c_2.m(this, 10f)
                    // The cover URL is normalized first, then requested through the shared image
                    // loader into this view.
                    val coverUrl = OssUrlUtils.normalizeUrl(item.coverUrl)
                    val loader = ImageLoaderProvider.get(context)
                    val request = ImageRequestBuilder(context)
                    request.data = coverUrl
                    request.into(this)
                    loader.enqueue(request.build())
                },
                LinearLayout.LayoutParams(uiFactory.toPx(48), uiFactory.toPx(48)).apply {
                    marginEnd = uiFactory.toPx(12)
                },
            )
            // The name column has weight 1, so it takes the width left after the badge, cover and
            // amount.
            addView(uiFactory.createColumn().apply {
                addView(uiFactory.createText(item.name, 14, bold = true).apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                })
                addView(uiFactory.createText("ID：${item.showId.orEmpty()}", 11, 0xFFABA7C3.toInt()), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiFactory.toPx(22)))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // Ranked rooms show the amount with locale grouping, e.g. 1234567 as 1,234,567 in
            // English; unranked rooms show "not ranked".
            addView(uiFactory.createText(if (item.rank > 0) String.format(Locale.getDefault(), "%,d", item.amountMinor) else "未上榜", 14, 0xFF9253FF.toInt(), bold = true))
            // Tapping any row, the pinned one included, opens that room by its roomId.
            setOnClickListener {
                activity.startActivity(app.intent.IntentFactory.create(activity, 13, item.roomId))
            }
        }
    }
}
