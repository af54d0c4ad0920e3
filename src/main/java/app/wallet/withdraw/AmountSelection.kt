package app.wallet.withdraw

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.core.network.RechargePlanDto
import kotlin.jvm.internal.Ref

/*
 * The recharge page's plan choice in the form the shared click handlers hold it: the selected
 * index, the custom rate and the plan list in refs, so every handler sees the latest values.
 */

/**
 * Draws the plan chips with the selected one highlighted. Choosing a chip selects it, clears the
 * custom amount so that one source of amount is active, redraws and refreshes the summary.
 */
@Suppress("UNCHECKED_CAST")
fun applyAmountSelection(
    selected: Ref.IntRef,
    customRate: Ref.LongRef,
    plans: Ref.ObjectRef<*>,
    page: View,
    customInput: EditText?,
    container: LinearLayout,
    customPreview: TextView?,
) {
    val list = plans.element as List<RechargePlanDto>? ?: emptyList()
    val labels = list.map { "${it.coinMinor}\n${WalletPageBinder.formatMoney(it.priceMinor)} ¥" }
    WalletPageBinder.renderPlanChips(container, labels, selected.element) { index ->
        selected.element = index
        customInput?.text?.clear()
        applyAmountSelection(selected, customRate, plans, page, customInput, container, customPreview)
        refreshAmountSummary(customPreview, customInput, customRate, plans, selected, page)
    }
}

/** The pay button's state and the amount shown, from the selected plan or the custom amount. */
@Suppress("UNCHECKED_CAST")
fun refreshAmountSummary(
    customPreview: TextView?,
    customInput: EditText?,
    customRate: Ref.LongRef,
    plans: Ref.ObjectRef<*>,
    selected: Ref.IntRef,
    page: View,
) {
    val list = plans.element as List<RechargePlanDto>? ?: emptyList()
    WalletPageBinder.updateRechargeSummary(customPreview, customInput, customRate.element, list, selected.element, page)
}
