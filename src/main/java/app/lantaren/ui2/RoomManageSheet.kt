/*
 * Shows a room's ledger in a bottom sheet, one tab at a time. setUp styles the panel and tab bar,
 * binds the two tabs and selects income. selectTab restyles the tabs and calls loadLedger, which
 * cancels the previous job, shows a loading message and launches one request on the given scope.
 * The result becomes a retry prompt, an empty-state message, or one row per item.
 */
package app.lantaren.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.lantaren.ui.SeatLayoutChangeListener
import com.brinobex.voice.R
import com.brinobex.voice.core.network.RoomApi
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 底部流水面板：按收支 tab 加载并展示流水列表。
 */
internal class RoomManageSheet(
    @JvmField val root: View,
    private val scope: CoroutineScope,
    private val api: RoomApi,
    private val roomId: String,
) {
    private val context: Context = root.context

    private val listHost: LinearLayout = root.findViewById(R.id.list_host)
    /**
     * Requires listHost's direct parent to be the ScrollView, or construction throws here.
     */
    private val scrollView: ScrollView = listHost.parent as ScrollView
    /**
     * Empty at first, so the selectTab call in setUp is never skipped as a repeat.
     */
    private var tabType: String = ""
    private var job: Job? = null

    private val idleTextColor = 0xFFC6C2D5.toInt()
    private val accentColor = 0xFFF6D99C.toInt()

    /**
     * Converts dp to pixels and rounds, e.g. 52 at density 2.75 gives 143.
     */
    fun dp(v: Int): Int = (v * context.resources.displayMetrics.density).roundToInt()

    private fun createLabel(base: Float, color: Int, weight: Int, raw: String): TextView = TextView(context).apply {
        text = raw
        textSize = base
        setTextColor(color)
        typeface = app.ui.FontApplier.typefaceFor(weight, false)
    }

    /**
     * Clears the list and centers one message; when interactive, the label takes the accent color
     * and a tap reruns loadLedger.
     */
    private fun showMessage(raw: String, showIcon: Boolean = false, interactive: Boolean = false) {
        listHost.removeAllViews()
        listHost.gravity = Gravity.CENTER
        if (showIcon) {
            listHost.addView(ImageView(context).apply {
                setImageResource(R.drawable.room_menu_income)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }, dp(52), dp(52))
        }
        listHost.addView(
            createLabel(14f, if (interactive) accentColor else idleTextColor, 500, raw).apply {
                gravity = Gravity.CENTER
                minHeight = dp(44)
                if (interactive) setOnClickListener { loadLedger() }
            }
        )
    }

    fun loadLedger() {
        job?.cancel()
        // Captured before launch so that the request and the empty-state text match the tab
        // selected at that moment.
        val tab = tabType
        scrollView.scrollTo(0, 0)
        showMessage("正在加载…")
        job = scope.launch {
            val page = try {
                // A nonzero code or null data counts as failure, the same as an exception.
                api.roomLedger(roomId, tab).takeIf { it.code == 0 }?.data
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                null
            }
            // If a newer load cancelled this one during the request, this throws and the stale
            // result never reaches the views.
            coroutineContext.ensureActive()
            when {
                page == null -> showMessage("加载失败，点击重试", showIcon = false, interactive = true)
                page.items.isEmpty() -> showMessage(if (tab == "income") "暂无收益记录" else "暂无支出记录", showIcon = true)
                else -> {
                    listHost.removeAllViews()
                    listHost.gravity = Gravity.TOP
                    page.items.forEachIndexed { index, item ->
                        if (index > 0) listHost.addView(View(context).apply { setBackgroundColor(0xFF343246.toInt()) }, -1, dp(1))
                        val row = LinearLayout(context).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            minimumHeight = dp(64)
                            setPadding(0, dp(10), 0, dp(10))
                        }
                        row.addView(LinearLayout(row.context).apply {
                            orientation = LinearLayout.VERTICAL
                            addView(createLabel(15f, Color.WHITE, 600, item.title.ifBlank { "流水" }))
                            item.createdAt?.takeUnless { it.isBlank() }?.also {
                                // Turns 'T' into a space and keeps 16 characters, so a
                                // yyyy-MM-ddTHH:mm:ss string is left with its date, hours and
                                // minutes.
                                addView(createLabel(12f, idleTextColor, 400, it.replace('T', ' ').take(16)))
                            }
                        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dp(10) })
                        val unit = if (item.unit == "points") "积分" else "金币"
                        // A null amount shows fixed fallback text; otherwise the Long value is
                        // followed by the unit label, and any unit but "points" gets the coin
                        // label.
                        val amount = item.amount?.toLong()?.let { "$it $unit" } ?: "历史实付未知"
                        row.addView(createLabel(15f, if (tabType == "income") accentColor else Color.WHITE, 600, amount))
                        listHost.addView(row)
                    }
                }
            }
        }
    }

    fun setUp() {
        val panel = root.findViewById<LinearLayout>(R.id.room_manage_panel)
        panel.layoutParams = panel.layoutParams.apply { height = dp(354) }
        root.addOnLayoutChangeListener(SeatLayoutChangeListener(this, panel, 1))
        root.findViewById<TextView>(R.id.tv_sheet_title).apply {
            typeface = app.ui.FontApplier.typefaceFor(700, false)
            textSize = 20f
        }
        val tabBar = root.findViewById<LinearLayout>(R.id.tab_bar)
        tabBar.visibility = View.VISIBLE
        tabBar.layoutParams = tabBar.layoutParams.apply { height = dp(50) }
        tabBar.background = GradientDrawable().apply { setColor(0xFF29273A.toInt()); cornerRadius = dp(16).toFloat() }
        tabBar.setPadding(dp(3), dp(3), dp(3), dp(3))
        scrollView.isFillViewport = true
        scrollView.isVerticalScrollBarEnabled = false

        root.findViewById<View>(R.id.tab_left).setOnClickListener { selectTab("expense") }
        root.findViewById<View>(R.id.tab_right).setOnClickListener { selectTab("income") }
        // This first selection triggers the initial load.
        selectTab("income")
    }

    fun selectTab(type: String) {
        // Tapping the tab that is already selected neither restyles the tabs nor reloads the list.
        if (tabType == type) return
        tabType = type
        // Each tab is styled by whether its value equals type: weight 700 dark text on a rounded
        // accent background, or weight 500 idle text with no background.
        val tabs = listOf(R.id.tab_left to "expense", R.id.tab_right to "income")
        for ((id, value) in tabs) {
            root.findViewById<TextView>(id).apply {
                isSelected = value == type
                typeface = app.ui.FontApplier.typefaceFor(if (isSelected) 700 else 500, false)
                setTextColor(if (isSelected) 0xFF352818.toInt() else idleTextColor)
                background = if (isSelected) GradientDrawable().apply { setColor(accentColor); cornerRadius = dp(13).toFloat() } else null
            }
        }
        loadLedger()
    }
}
