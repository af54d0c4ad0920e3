/*
 * Loads a user's reports through the settings API and rebuilds the container with one inflated row
 * per report. A failed response only shows a toast and leaves the existing rows in place. On
 * success the container is cleared first, and an empty list gets a single hint row. Each row shows
 * the reason or a type label, the content, the evidence image keys in a nine-grid, and a
 * time-plus-status line.
 */
package app.realname

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.session2.AppContainer
import com.brinobex.voice.R
import com.brinobex.voice.ui.square.NineGridView
import ui.home.DesignPageFragment

class ReportListLoader(
    private val userId: String,
    private val fragment: DesignPageFragment,
    private val container: LinearLayout,
) {
    suspend fun load(scope: AppContainer) {
        val envelope = scope.settingApi.reports(userId)
        val reports = envelope.data
        if (envelope.code != 0 || reports == null) {
            PageHelper.showToast(
                if (envelope.msg.isBlank()) "记录加载失败" else envelope.msg
            )
            return
        }

        container.removeAllViews()
        if (reports.isEmpty()) {
            container.addView(PageHelper.createHintTextView(container, "暂无记录"))
            return
        }

        val inflater = LayoutInflater.from(container.context)
        for (report in reports) {
            // With attachToRoot set to false, the row takes the container's layout params but is
            // only added by the explicit addView at the end of the loop.
            val row = inflater.inflate(R.layout.item_w3_report, container, false)
            val typeText = when (report.type) {
                "complaint" -> "投诉"
                else -> "举报"
            }
            row.findViewById<TextView>(R.id.tv_title)?.text = report.reason ?: typeText
            row.findViewById<TextView>(R.id.tv_content)?.text = report.content
            run {
                // 凭证图片 key 列表直接交给九宫格展示
                val grid = row.findViewById<NineGridView>(R.id.nine_grid)
                grid?.imageKeys = report.evidenceImages ?: emptyList()
            }
            row.findViewById<TextView>(R.id.tv_time)?.let { tv ->
                val createdAt = report.createdAt
                // A null or blank time shows a dash. Otherwise 'T' becomes a space and the text is
                // cut to 16 chars, so a 19-char date-time loses its trailing seconds.
                val timeText = if (!createdAt.isNullOrBlank()) {
                    createdAt.replace('T', ' ').let {
                        if (it.length >= 16) it.substring(0, 16) else it
                    }
                } else "—"
                // Any status other than handled or ignored, including null, is shown as still in
                // progress.
                val statusLabel = when (report.status) {
                    "handled" -> "已处理"
                    "ignored" -> "已忽略"
                    else -> "处理中"
                }
                tv.text = "$timeText · $statusLabel"
            }
            container.addView(row)
        }
    }
}
