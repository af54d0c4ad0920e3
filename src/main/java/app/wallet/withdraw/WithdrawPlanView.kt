package app.wallet.withdraw

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/**
 * The withdraw page's plan picker: the plans as chips, three to a row, and an amount field with a
 * "全部" button and a confirm button. Typing a plan's points or pressing confirm selects that plan;
 * "全部" fills in the largest plan the balance covers. The wallet binder hands over [labels],
 * [selectedIndex] and [onPlanSelected], then calls [refresh].
 */
class WithdrawPlanView(context: Context) : LinearLayout(context) {
    /** True on the withdraw page; the same picker could serve an exchange page. */
    var withdrawal = false
    var labels: List<String> = emptyList()
    var selectedIndex = -1
    var onPlanSelected: ((Int) -> Unit)? = null
    /** Set while a withdrawal is submitted; confirm stays disabled. */
    var busy = false
    /** Set while the binder writes the amount, so the write selects nothing. */
    var updatingText = false
    var planPoints: List<Long> = emptyList()
    var pointsBalance = 0L

    private val density = resources.displayMetrics.density
    private val chips = LinearLayout(context).apply { orientation = VERTICAL }
    val amountInput = EditText(context).apply {
        hint = "输入提现积分"
        inputType = InputType.TYPE_CLASS_NUMBER
        textSize = 15f
    }
    val maxButton = TextView(context).apply { text = "全部"; textSize = 14f; setTextColor(0xFF766BFF.toInt()) }
    val actionButton = TextView(context).apply { text = "确定"; textSize = 14f; setTextColor(0xFF766BFF.toInt()) }

    init {
        orientation = VERTICAL
        addView(chips, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val inputRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        inputRow.addView(amountInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val pad = dp(12)
        maxButton.setPadding(pad, pad, pad, pad)
        actionButton.setPadding(pad, pad, pad, pad)
        inputRow.addView(maxButton)
        inputRow.addView(actionButton)
        addView(inputRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(10) })
        amountInput.doAfterTextChanged { if (!updatingText) selectTyped() }
        actionButton.setOnClickListener { selectTyped() }
        maxButton.setOnClickListener {
            val best = planPoints.withIndex().filter { it.value <= pointsBalance }.maxByOrNull { it.value }
            if (best != null) onPlanSelected?.invoke(best.index)
        }
    }

    /** Selects the plan whose points the field holds, if there is one. */
    private fun selectTyped() {
        val typed = amountInput.text.toString().trim().toLongOrNull() ?: return
        val index = labels.indexOfFirst { parsePoints(it) == typed }
        if (index >= 0 && index != selectedIndex) onPlanSelected?.invoke(index)
    }

    /** Redraws the chips from [labels], the selected one highlighted. */
    fun refresh() {
        chips.removeAllViews()
        for (rowStart in labels.indices step 3) {
            val row = LinearLayout(context)
            for (index in rowStart until minOf(rowStart + 3, labels.size)) {
                val selected = index == selectedIndex
                val affordable = planPoints.getOrNull(index)?.let { it <= pointsBalance } ?: true
                val chip = TextView(context).apply {
                    text = labels[index]
                    gravity = Gravity.CENTER
                    textSize = 13f
                    setTextColor(if (affordable) 0xFF333333.toInt() else 0xFFADADAD.toInt())
                    setPadding(dp(6), dp(10), dp(6), dp(10))
                    background = GradientDrawable().apply {
                        setColor(0xFFF6F4FF.toInt())
                        cornerRadius = dp(10).toFloat()
                        if (selected) setStroke(dp(1), 0xFF766BFF.toInt())
                    }
                    isSelected = selected
                    contentDescription = labels[index].replace('\n', '，') + if (selected) "，已选择" else ""
                    setOnClickListener { onPlanSelected?.invoke(index) }
                }
                row.addView(chip, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                    if (index > rowStart) marginStart = dp(10)
                })
            }
            chips.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                if (rowStart > 0) topMargin = dp(10)
            })
        }
    }

    private fun dp(value: Int) = (value * density).toInt()

    companion object {
        /** The points a plan label starts with, as in "1000积分\n税前 ¥10.5"; null if none. */
        @JvmStatic
        fun parsePoints(label: String): Long? = label.takeWhile { it.isDigit() }.toLongOrNull()
    }
}
