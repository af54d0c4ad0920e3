/*
 * Binds the wallet design pages to their behavior. bindDesignPage picks a binder by the page
 * serial, and each binder wires clicks, fills balances fetched from FinanceApi in the view
 * lifecycle scope, and moves between wallet pages through openWalletPage. The recharge, withdraw
 * and exchange binders keep form state in local vars captured by their listeners. They recompute
 * button state through shared update functions whenever input, focus, submission or lifecycle
 * changes. A pending withdraw quote and a pending points exchange are kept in SharedPreferences
 * per user, so the next submit reuses them instead of starting over, and the payout account is
 * cached in PayoutAccountCache until the signed-in user changes.
 */
package app.wallet.withdraw

import android.content.SharedPreferences
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistryOwner
import androidx.viewpager2.widget.ViewPager2
import cashier.CashierWebView
import com.google.android.material.tabs.TabLayout
import app.tabs.TabLayoutMediator
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.RechargePlanDto
import com.brinobex.voice.core.network.WalletDto
import com.brinobex.voice.core.network.WalletOverviewDto
import com.brinobex.voice.core.network.WithdrawPlanDto
import com.brinobex.voice.core.network.YzhWithdrawSubmit
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.wallet.WalletDesignPage
import common.AppFonts
import common.PageNavigator
import ui.home.DesignPageFragment
import ui.home.TabPagerAdapter
import ui.home.TabStyler
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.launch
import app.recharge.AlipayRechargeHandler
import app.recharge.DouyinRechargeHandler
import app.recharge.WechatRechargeTracker
import payout.PayoutAccount
import payout.alipayAccount
import payout.bankCardNumber
import payout.bankName
import payout.method
import app.face.state.LantaRenHelper
import app.guild.MultiActionClickListener
import kotlin.jvm.internal.Ref
import app.rank.RankPagerAdapter
import shapes.ShapeDrawables
import app.wallet.withdraw.WalletLayout as RechargePlanLayout
import app.wallet.withdraw.WithdrawPlanView as WithdrawPlanLayout

object WalletPageBinder {
    /**
     * Each pair is a tab label followed by the filter key that RankPagerAdapter receives with
     * the array. setupTxnFlowTabs uses this set when recharge is true and withdrawFilters
     * otherwise.
     */
    val ledgerFilters = arrayOf("全部" to "all", "消费记录" to "consume", "充值记录" to "recharge", "收入记录" to "income")
    val withdrawFilters = arrayOf("全部" to "all", "提现" to "points_withdraw", "兑换" to "points_exchange", "收入" to "income")
    /**
     * These are exactly the serials bindDesignPage has a branch for. bindWalletIndex passes the
     * whole set to refreshRuntimeContent so every wallet page reloads together.
     */
    @JvmField
    val walletSerials = setOf(52, 53, 85, 107, 108, 109, 110, 111, 112, 125, 126, 159)

    /**
     * Adjusts the status bar for wallet pages and then dispatches on design.serial. Serials that
     * are not listed get no bindings beyond the status bar step.
     */
    fun bindDesignPage(fragment: DesignPageFragment, page: View, design: DesignPage) {
        val isWalletPage = page is WalletDesignPage
        (page as? WalletDesignPage)?.prepare()
        if (isWalletPage) {
            val activity = fragment.requireActivity()
            // Setting isAppearanceLightStatusBars to false requests light status bar icons, and
            // this is done only for WalletDesignPage views.
            WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
        }

        // Serials 52 and 53 only navigate, so they are wired inline here; every other serial has
        // its own binder.
        when (design.serial) {
            52 -> {
                page.findViewById<View?>(R.id.btn_recharge)?.setOnClickListener { openWalletPage(fragment, 109, exitCurrent = true) }
                page.findViewById<View?>(R.id.list_records)?.setOnClickListener { openWalletPage(fragment, 108, exitCurrent = true) }
                page.findViewById<View?>(R.id.tab_charm)?.setOnClickListener { openWalletPage(fragment, 53, exitCurrent = true) }
            }
            53 -> {
                page.findViewById<View?>(R.id.btn_withdraw)?.setOnClickListener { openWalletPage(fragment, 110, exitCurrent = true) }
                page.findViewById<View?>(R.id.row_exchange)?.setOnClickListener { openWalletPage(fragment, 112, exitCurrent = true) }
                page.findViewById<View?>(R.id.tab_coin)?.setOnClickListener { openWalletPage(fragment, 52, exitCurrent = true) }
                page.findViewById<View?>(R.id.list_records)?.setOnClickListener { openWalletPage(fragment, 111, exitCurrent = true) }
                page.findViewById<View?>(R.id.btn_submit)?.setOnClickListener { openWalletPage(fragment, 109, exitCurrent = true) }
            }
            85 -> bindPay(fragment, page)
            107 -> bindWalletIndex(fragment, page)
            108 -> bindRechargeRecordsIndex(fragment, page)
            109 -> bindRechargeIndex(fragment, page)
            110 -> bindWithdrawIndex(fragment, page)
            111 -> bindWithdrawRecordsIndex(fragment, page)
            112 -> bindExchangeIndex(fragment, page)
            125 -> bindLedger(fragment, page, 0)
            126 -> bindLedger(fragment, page, 1)
            159 -> bindBankCardIndex(fragment, page)
        }
    }

    /**
     * Builds a fixed two-tab ledger. Custom tab views come from item_home_tab, and styling is left
     * to TabStyler. The controller is created before the view lookups, so it exists even
     * when the method returns early because tabs or pager are missing.
     */
    fun bindLedger(fragment: DesignPageFragment, page: View, initialTab: Int) {
        val controller = TabStyler(fragment, page, initialTab)
        val tabs = page.findViewById<TabLayout?>(R.id.tabs_ledger_primary) ?: return
        val pager = page.findViewById<ViewPager2?>(R.id.pager_ledger_primary) ?: return
        pager.offscreenPageLimit = 1
        pager.adapter = TabPagerAdapter(fragment, 1)
        // The configure lambda is empty because the custom views are set on the created tabs in
        // the loop below, after attach.
        TabLayoutMediator(tabs, pager) { _, _ -> }.attach()
        val inflater = LayoutInflater.from(page.context)
        // Only the first two tabs get a custom view, matching the two entries read from
        // TAB_LABELS. A tab index that does not exist is skipped.
        for (index in 0 until 2) {
            val tab = tabs.getTabAt(index) ?: continue
            val tabView = inflater.inflate(R.layout.item_home_tab, tabs, false)
            tabView.findViewById<TextView?>(R.id.tv_tab_label)?.text = TabStyler.TAB_TITLES[index]
            tab.customView = tabView
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                controller.styleTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                controller.styleTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // Clamps the requested tab into range, so 5 becomes 1 and -1 becomes 0.
        val targetTab = controller.index.coerceIn(0, 1)
        pager.setCurrentItem(targetTab, false)
        // Every tab is styled explicitly once the position is set, so the initial look does not
        // depend on whether the selection listener fired during setCurrentItem.
        for (index in 0 until tabs.tabCount) {
            controller.styleTab(tabs.getTabAt(index), index == targetTab)
        }
    }

    /**
     * Does nothing when the tab is null or its custom view is not a TextView. Otherwise it swaps
     * background and text color between the on and off chip looks.
     */
    fun styleTabChip(tab: TabLayout.Tab?, selected: Boolean) {
        (tab?.customView as? TextView)?.apply {
            setBackgroundResource(if (selected) R.drawable.bg_chip_on else R.drawable.bg_chip_off)
            val color = if (selected) R.color.voice_white else R.color.voice_text_secondary
            setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Wires the overview page's navigation and fills both balances once the overview loads.
     */
    private fun bindWalletIndex(fragment: DesignPageFragment, page: View) {
        page.findViewById<View?>(R.id.btn_recharge)?.setOnClickListener { openWalletPage(fragment, 109, exitCurrent = true) }
        page.findViewById<View?>(R.id.btn_withdraw)?.setOnClickListener { openWalletPage(fragment, 110, exitCurrent = true) }
        page.findViewById<View?>(R.id.row_coin)?.setOnClickListener { openWalletPage(fragment, 52, exitCurrent = true) }
        page.findViewById<View?>(R.id.row_charm)?.setOnClickListener { openWalletPage(fragment, 53, exitCurrent = true) }
        page.findViewById<View?>(R.id.banner_invite)?.setOnClickListener { openWalletPage(fragment, 165, exitCurrent = true) }
        launchWalletFlow(fragment) { overview ->
            page.findViewById<TextView?>(R.id.tv_coin_balance)?.text = overview.balances.unlockedCoins.toString()
            page.findViewById<TextView?>(R.id.tv_charm_balance)?.text = overview.balances.points.toString()
        }
        // The collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        // A change that includes either key forces every wallet serial to reload.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            yzhLatestConfigChanged().collect { changed ->
                if (changed.has("voiceTerminology") || changed.has("featureEntry")) {
                    fragment.refreshRuntimeContent(walletSerials, forceReload = true)
                }
            }
        }
    }

    /**
     * Fills the coin balance and builds the transaction tabs with the recharge filter set.
     */
    private fun bindRechargeRecordsIndex(fragment: DesignPageFragment, page: View) {
        page.findViewById<View?>(R.id.btn_recharge)?.setOnClickListener { openWalletPage(fragment, 109, exitCurrent = true) }
        page.findViewById<View?>(R.id.btn_withdraw)?.setOnClickListener { openWalletPage(fragment, 110, exitCurrent = true) }
        launchWalletFlow(fragment) { overview ->
            page.findViewById<TextView?>(R.id.tv_coin_balance)?.text = overview.balances.unlockedCoins.toString()
        }
        setupTxnFlowTabs(fragment, page, recharge = true)
    }

    /**
     * The three pay launchers are created up front and stored as view tags under the matching row
     * ids. Each one is given a callback that opens serial 108.
     */
    private fun bindRechargeIndex(fragment: DesignPageFragment, page: View) {
        page.setTag(R.id.row_wechat, WechatRechargeTracker(fragment) { openWalletPage(fragment, 108, exitCurrent = true) })
        page.setTag(R.id.row_alipay, AlipayRechargeHandler(fragment) { openWalletPage(fragment, 108, exitCurrent = true) })
        page.setTag(R.id.row_douyin, DouyinRechargeHandler(fragment) { openWalletPage(fragment, 108, exitCurrent = true) })
        val container = page.findViewById<LinearLayout?>(R.id.plan_container) ?: return
        // These vars are captured by the listeners below, so each listener reads the latest value
        // when it runs. selectedIndex -1 means no plan is chosen, and plans stays empty until the
        // fetch at the end completes.
        var plans: List<RechargePlanDto> = emptyList()
        var selectedIndex = -1
        var selectedMethod = "douyin"
        // customRate is passed into updateRechargeSummary, where 0 keeps the custom amount from
        // enabling the pay button or replacing the displayed price.
        var customRate = 0L
        val customInput = page.findViewById<EditText?>(R.id.et_custom_yuan)
        val customPreview = page.findViewById<TextView?>(R.id.tv_custom_rate)

        // Builds labels as coins, a newline, then the formatted price. For example, coinMinor 600
        // with priceMinor 600 gives "600\n6 ¥".
        fun renderRechargePlans() {
            val labels = plans.map { "${it.coinMinor}\n${formatMoney(it.priceMinor)} ¥" }
            renderPlanChips(container, labels, selectedIndex) { index ->
                selectedIndex = index
                // Choosing a plan clears the custom amount so that only one source of amount is
                // active. The chips are then redrawn to move the highlight.
                customInput?.text?.clear()
                renderRechargePlans()
                updateRechargeSummary(customPreview, customInput, customRate, plans, selectedIndex, page)
            }
        }

        (page as? WalletDesignPage)?.onSubmissionChanged = { updateRechargeSummary(customPreview, customInput, customRate, plans, selectedIndex, page) }
        // Preview visibility in updateRechargeSummary depends on focus, so any focus change
        // re-evaluates the summary.
        customInput?.setOnFocusChangeListener { _, _ ->
            updateRechargeSummary(customPreview, customInput, customRate, plans, selectedIndex, page)
        }
        // The three payment rows only change selectedMethod and the radio images; nothing is
        // charged until the pay button is pressed.
        page.findViewById<View?>(R.id.row_alipay)?.setOnClickListener {
            selectedMethod = "alipay"
            updatePaymentRadios(page, selectedMethod)
        }
        page.findViewById<View?>(R.id.row_wechat)?.setOnClickListener {
            selectedMethod = "wechat"
            updatePaymentRadios(page, selectedMethod)
        }
        page.findViewById<View?>(R.id.row_douyin)?.setOnClickListener {
            selectedMethod = "douyin"
            updatePaymentRadios(page, selectedMethod)
        }
        // Typing redraws the plan chips and re-evaluates the button and amount text.
        customInput?.doAfterTextChanged {
            renderRechargePlans()
            updateRechargeSummary(customPreview, customInput, customRate, plans, selectedIndex, page)
        }
        // A positive custom amount wins and is sent with a null plan amount. For example, "50"
        // sends planAmount null and customAmount 50, while an empty field sends the selected
        // plan's priceMinor with customAmount 0, or null if no plan is selected.
        page.findViewById<View?>(R.id.btn_go_pay)?.setOnClickListener {
            val custom = parseAmountOrZero(customInput)
            val selectedPlan = plans.getOrNull(selectedIndex)
            submitRecharge(fragment, selectedMethod, if (custom > 0) null else selectedPlan?.priceMinor, custom)
        }
        // Initial render before plans arrive. With no plan selected and no custom amount, the pay
        // button starts disabled.
        updatePaymentRadios(page, selectedMethod)
        updateRechargeSummary(customPreview, customInput, customRate, plans, selectedIndex, page)
        launchWalletFlow(fragment) { overview ->
            page.findViewById<TextView?>(R.id.tv_balance)?.text = overview.balances.unlockedCoins.toString()
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // After the fetch, a selection that is still in range is kept. Otherwise the first
            // plan is selected, or -1 when the list is empty.
            plans = getFinanceApi(fragment).yzhRechargePlans()
            // The server's coins per yuan (GET recharge/rate), as rechargePlansJob reads it; a failed request leaves 0.
            customRate = runCatching { getFinanceApi(fragment).rechargeRate() }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.takeIf { it.code == 0 }?.data ?: 0L
            if (selectedIndex !in plans.indices) {
                selectedIndex = if (plans.isEmpty()) -1 else 0
            }
            renderRechargePlans()
            updateRechargeSummary(customPreview, customInput, customRate, plans, selectedIndex, page)
        }
    }

    /**
     * Nothing is bound unless the page is a WalletDesignPage with a plan_container. planLayout is
     * null when the container is a plain LinearLayout, and then only chips are rendered.
     */
    private fun bindWithdrawIndex(fragment: DesignPageFragment, page: View) {
        val walletPage = page as? WalletDesignPage ?: return
        val planContainer = page.findViewById<LinearLayout?>(R.id.plan_container) ?: return
        val planLayout = planContainer as? WithdrawPlanLayout
        // bankAccountState is the per-user cached PayoutAccount, so the method chosen here is
        // shared with the bank card page.
        val bankAccountState = withdrawBankAccountState(fragment)
        var plans: List<WithdrawPlanDto> = emptyList()
        var selectedIndex = -1
        // pointsBalance stays 0 until the overview loads, so until then every plan fails the
        // balance check in updateWithdrawButton.
        var pointsBalance = 0L
        val accountInput = page.findViewById<EditText>(R.id.et_account)
        val submitButton = page.findViewById<View>(R.id.btn_submit)

        // Pushes plan points and the balance into the custom layout when present, then renders
        // labels and re-evaluates the submit button. For example, pointsMinor 1000 with
        // amountMinor 1050 gives the label "1000积分\n税前 ¥10.5".
        fun bindWithdrawPlans() {
            if (planLayout != null) {
                planLayout.planPoints = plans.map { it.pointsMinor }
                planLayout.pointsBalance = pointsBalance
                planLayout.refresh()
            }
            val labels = plans.map { "${it.pointsMinor}积分\n税前 ¥${formatMoney(it.amountMinor)}" }
            renderPlanChips(planContainer, labels, selectedIndex) { index ->
                selectedIndex = index
                bindWithdrawPlans()
            }
            updateWithdrawButton(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }

        walletPage.onSubmissionChanged = {
            updateWithdrawButton(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }
        // Selecting a payout row mutates the shared account state. applyBankSelection then copies
        // the matching account into the input and refreshes the button.
        page.findViewById<View>(R.id.row_alipay).setOnClickListener {
            bankAccountState.method = "alipay"
            applyBankSelection(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }
        page.findViewById<View>(R.id.row_bank).setOnClickListener {
            bankAccountState.method = "bank"
            applyBankSelection(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }
        walletPage.accountAction.setOnClickListener {
            // WithdrawClickListener kind 2: the bank method opens the card page 159, the alipay one the account sheet.
            WithdrawClickListener(Ref.ObjectRef<Any?>().also { it.element = plans }, Ref.IntRef().also { it.element = selectedIndex }, page, fragment, submitButton, walletPage, Ref.LongRef().also { it.element = pointsBalance }, accountInput, bankAccountState).onClick(walletPage.accountAction)
        }
        // The listener is registered on parentFragmentManager and tied to the view lifecycle. When
        // another page publishes "wallet_payout_changed", the payout display is rebuilt from the
        // cached account.
        fragment.parentFragmentManager.setFragmentResultListener("wallet_payout_changed", fragment.viewLifecycleOwner) { _, _ ->
            applyBankSelection(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }
        walletPage.agreement.setOnCheckedChangeListener { _, _ ->
            updateWithdrawButton(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }
        // A stored quote takes precedence over the current plan selection and is submitted
        // directly. Without one, a quote is requested for the selected plan, and nothing happens
        // when no plan is selected.
        submitButton.setOnClickListener {
            val quote = getPendingWithdrawQuote(fragment)
            if (quote != null) {
                if (walletPage.submitting) return@setOnClickListener
                walletPage.submitting = true
                submitButton.isEnabled = false
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        submitWithdrawal(fragment, quote)
                    } finally {
                        walletPage.submitting = false
                        updateWithdrawButton(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
                    }
                }
            } else {
                val selectedPlan = plans.getOrNull(selectedIndex) ?: return@setOnClickListener
                walletPage.submitting = true
                submitButton.isEnabled = false
                // Status and signing, then the quote and its confirm dialog (WithdrawSubmitCoroutine), for the selected plan's id.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    WithdrawSubmitCoroutine(fragment, selectedPlan.id, bankAccountState.method, accountInput.text.toString(), submitButton).submit()
                }
            }
        }
        page.findViewById<View>(R.id.wallet_tab_exchange).setOnClickListener { openWalletPage(fragment, 112, exitCurrent = true) }
        walletPage.findViewById<View>(R.id.wallet_more).setOnClickListener { openWalletPage(fragment, 53, exitCurrent = true) }
        // Every resume re-renders, which also refreshes the button label in case a quote was
        // stored or cleared while the page was away.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                bindWithdrawPlans()
            }
        })
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Plans and the overview are fetched one after the other, and the UI is rendered once
            // after both arrive.
            plans = getFinanceApi(fragment).yzhWithdrawPlans()
            pointsBalance = getFinanceApi(fragment).yzhWalletOverview().balances.points
            walletPage.amountLabel.text = pointsBalance.toString()
            bindWithdrawPlans()
        }
        // Initial render with empty plans, so the account input and button reflect the cached
        // payout state immediately.
        applyBankSelection(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        bindWithdrawPlans()
    }

    /**
     * Fills the points balance and builds the transaction tabs with the withdraw filter set.
     */
    private fun bindWithdrawRecordsIndex(fragment: DesignPageFragment, page: View) {
        page.findViewById<View?>(R.id.btn_withdraw)?.setOnClickListener { openWalletPage(fragment, 110, exitCurrent = true) }
        page.findViewById<View?>(R.id.row_exchange)?.setOnClickListener { openWalletPage(fragment, 112, exitCurrent = true) }
        launchWalletFlow(fragment) { overview ->
            page.findViewById<TextView?>(R.id.tv_charm_balance)?.text = overview.balances.points.toString()
        }
        setupTxnFlowTabs(fragment, page, recharge = false)
    }

    /**
     * Builds one pager page per filter, and the mediator creates a custom label view for each tab.
     * Nothing is built when either view is missing.
     */
    fun setupTxnFlowTabs(fragment: DesignPageFragment, page: View, recharge: Boolean) {
        val tabLayout = page.findViewById<TabLayout?>(R.id.tabs_txn_flow) ?: return
        val viewPager = page.findViewById<ViewPager2?>(R.id.vp_txn_flow) ?: return
        val filters = if (recharge) {
            ledgerFilters
        } else {
            withdrawFilters
        }
        // A limit of size minus one keeps every page alive; with four filters the limit is 3.
        viewPager.offscreenPageLimit = filters.size - 1
        viewPager.adapter = RankPagerAdapter(fragment, filters, recharge)
        val inflater = LayoutInflater.from(page.context)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = inflater.inflate(R.layout.item_home_tab, tabLayout, false).apply {
                findViewById<TextView?>(R.id.tv_tab_label)?.text = filters[position].first
            }
        }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                styleTabChip(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                styleTabChip(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // The pager starts at position 0, so the first chip is styled selected and the rest
        // unselected.
        for (index in 0 until tabLayout.tabCount) {
            styleTabChip(tabLayout.getTabAt(index), index == 0)
        }
    }

    /**
     * Here accountAction opens the bank card sheet, which saves into the shared payout account.
     * Submit returns to 110.
     */
    private fun bindBankCardIndex(fragment: DesignPageFragment, page: View) {
        val walletPage = page as? WalletDesignPage ?: return
        val accountState = withdrawBankAccountState(fragment)
        // app.guild.MultiActionClickListener kind 11: the bank card sheet, which saves into the account and shows the card.
        walletPage.accountAction.setOnClickListener(MultiActionClickListener(fragment, accountState, walletPage, page, 11))
        page.findViewById<View>(R.id.btn_submit).setOnClickListener {
            openWalletPage(fragment, 110, exitCurrent = true)
        }
        renderBankCard(walletPage, accountState, page)
    }

    /**
     * Shows the bank name and a masked card number. Only the last four digits are kept, so
     * "12345678" shows "•••• 5678", and a number of four or fewer characters shows "••••" alone.
     */
    internal fun renderBankCard(walletPage: WalletDesignPage, accountState: PayoutAccount, page: View) {
        val bankCard = walletPage.bankCard
        val cardText = if (accountState.bankCardNumber.isBlank()) {
            "收款银行卡\n\n暂无银行卡"
        } else {
            // A blank bank name falls back to the generic "银行卡" label.
            val bankName = if (accountState.bankName.isBlank()) "银行卡" else accountState.bankName
            val cardNumber = accountState.bankCardNumber
            val maskedNumber = if (cardNumber.length <= 4) "••••" else "•••• " + cardNumber.takeLast(4)
            bankName + "\n\n" + maskedNumber
        }
        bankCard.text = cardText
        walletPage.accountAction.text = if (accountState.bankCardNumber.isBlank()) "＋ 添加银行卡" else "＋ 更换银行卡"
        // Submit is enabled only when a card number is present.
        page.findViewById<View>(R.id.btn_submit).isEnabled = !accountState.bankCardNumber.isBlank()
    }

    /**
     * Binds the points exchange form. A pending exchange is stored in "points_exchange_submission"
     * under the user id, and the user id is the empty string when nobody is signed in.
     */
    private fun bindExchangeIndex(fragment: DesignPageFragment, page: View) {
        val walletPage = page as? WalletDesignPage ?: return
        val submitButton = page.findViewById<TextView>(R.id.btn_submit)
        val customPreview = page.findViewById<TextView>(R.id.tv_custom_rate)
        val preferences = fragment.requireContext().getSharedPreferences("points_exchange_submission", 0)
        val userId = (fragment.requireActivity().application as VoiceApplication).appContainer().sessionStore.session?.userId ?: ""
        var pointsBalance = 0L
        // leaving is set when switching to the withdraw tab, and from then on submit clicks on
        // this page are ignored.
        var leaving = false
        val amountInput = walletPage.findViewById<EditText>(R.id.wallet_plan_input)
        val allButton = walletPage.findViewById<TextView>(R.id.wallet_plan_all)
        // The restored bundle is consumed before the provider is registered. The provider saves
        // the current input text under "exchange", which is read back below.
        val restoredState = (fragment.viewLifecycleOwner as SavedStateRegistryOwner).savedStateRegistry
            .consumeRestoredStateForKey("points_form")
        (fragment.viewLifecycleOwner as SavedStateRegistryOwner).savedStateRegistry
            .registerSavedStateProvider("points_form") { bundleOf("exchange" to amountInput.text.toString()) }

        walletPage.findViewById<View>(R.id.wallet_more).setOnClickListener { openWalletPage(fragment, 53, exitCurrent = true) }
        walletPage.findViewById<View>(R.id.wallet_tab_withdraw).setOnClickListener {
            leaving = true
            openWalletPage(fragment, 110, exitCurrent = true)
        }

        // The text is restored before the watcher is attached, so restoring does not trigger an
        // update; the final updateExchangeState call covers it.
        amountInput.setText(restoredState?.getString("exchange") ?: "")
        amountInput.doAfterTextChanged {
            updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
        }
        amountInput.setOnFocusChangeListener { _, _ ->
            updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
        }
        // Fills the input with the full balance, and only when the balance is positive.
        allButton.setOnClickListener { if (pointsBalance > 0) amountInput.setText(pointsBalance.toString()) }
        walletPage.onSubmissionChanged = {
            updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
        }
        submitButton.setOnClickListener {
            if (leaving || walletPage.submitting) return@setOnClickListener
            // A pending exchange's first field wins over the typed amount. For example, a stored
            // "300|..." submits 300 even if the input says 500. Without a pending entry, an
            // invalid amount ends the click with no request.
            val points = readPendingExchange(preferences, userId)?.first
                ?: parseExchangeAmount(amountInput, pointsBalance)
                ?: return@setOnClickListener
            // submitting is set and the state refreshed before the request, which disables the
            // input, the All button and submit while it runs.
            walletPage.submitting = true
            updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val result = getFinanceApi(fragment).yzhPointsExchange(points)
                    if (result.code == 0) {
                        // Only a zero result code removes the pending entry. Any other code leaves
                        // it, so the button keeps offering to confirm the previous exchange.
                        preferences.edit().remove(userId).apply()
                        // The points left (ExchangeResultDto.points) are the new balance.
                        result.data?.let { pointsBalance = it.points; walletPage.amountLabel.text = it.points.toString() }
                    }
                    AppToast.show(result.msg)
                } finally {
                    walletPage.submitting = false
                    updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
                }
            }
        }
        // The balance is refetched on every resume, so a change made on another page is seen on
        // return.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    pointsBalance = getFinanceApi(fragment).yzhWalletOverview().balances.points
                    walletPage.amountLabel.text = pointsBalance.toString()
                    updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
                }
            }
        })
        // Initial state uses balance 0. Since the range 1..0 is empty, any typed amount reads as
        // invalid until the balance loads.
        updateExchangeState(pointsBalance, preferences, amountInput, allButton, customPreview, submitButton, walletPage, userId)
    }

    /**
     * Inserts the cashier web view at index 0, beneath existing children. The insert is skipped
     * when the container already holds more than one child.
     */
    private fun bindPay(fragment: DesignPageFragment, page: View) {
        val cashierContainer = page.findViewById<FrameLayout?>(R.id.web_cashier)
        if (cashierContainer != null && cashierContainer.childCount <= 1) {
            cashierContainer.addView(CashierWebView.createCashierWebView(fragment.requireContext()), 0)
        }
        page.findViewById<View?>(R.id.btn_go_pay)?.setOnClickListener { openWalletPage(fragment, 53, exitCurrent = true) }
    }

    /**
     * Treats the value as minor units with two decimals and drops trailing zeros. 1050 gives
     * "10.5", 600 gives "6", 1000 gives "10" because toPlainString expands 1E+1, and -5 gives
     * "-0.05". Zero is rebuilt with scale 0 so it always prints "0".
     */
    fun formatMoney(priceMinor: Long): String {
        val decimal = BigDecimal.valueOf(priceMinor, 2)
        return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros()).toPlainString()
    }

    /** The finance API, under the name the withdraw and sign-page jobs use. */
    fun financeApi(fragment: Fragment): FinanceApi = getFinanceApi(fragment)

    /**
     * requireActivity throws when the fragment is not attached, so callers must run while it is
     * added.
     */
    fun getFinanceApi(fragment: Fragment): FinanceApi {
        return (fragment.requireActivity().application as VoiceApplication).appContainer().financeApi
    }

    /**
     * Exactly one radio shows as checked when the method is "alipay", "wechat" or "douyin". Any
     * other value leaves all three unchecked.
     */
    fun updatePaymentRadios(page: View, selectedMethod: String) {
        page.findViewById<View?>(R.id.radio_alipay)?.setBackgroundResource(
            if (selectedMethod == "alipay") R.drawable.wallet_recharge_checked else R.drawable.wallet_recharge_unchecked
        )
        page.findViewById<View?>(R.id.radio_wechat)?.setBackgroundResource(
            if (selectedMethod == "wechat") R.drawable.wallet_recharge_checked else R.drawable.wallet_recharge_unchecked
        )
        page.findViewById<View?>(R.id.radio_douyin)?.setBackgroundResource(
            if (selectedMethod == "douyin") R.drawable.wallet_recharge_checked else R.drawable.wallet_recharge_unchecked
        )
    }

    /**
     * Recomputes preview visibility, the pay button state and the displayed amount from the
     * current inputs. All recharge listeners call it after changing state.
     */
    fun updateRechargeSummary(
        customPreview: TextView?,
        customInput: EditText?,
        customRate: Long,
        plans: List<RechargePlanDto>,
        selectedIndex: Int,
        page: View
    ) {
        if (customPreview != null) {
            // && binds tighter than ||, so the preview shows when (the input is focused or
            // customRate is 0) and the preview already has text.
            val showPreview = (customInput != null && customInput.hasFocus() || customRate == 0L) &&
                !customPreview.text.isNullOrEmpty()
            customPreview.visibility = if (showPreview) View.VISIBLE else View.GONE
        }
        val customAmount = parseAmountOrZero(customInput)
        val selectedPlan = plans.getOrNull(selectedIndex)
        val goPayButton = page.findViewById<View?>(R.id.btn_go_pay)
        if (goPayButton != null) {
            var enabled = false
            val walletPage = page as? WalletDesignPage
            // The button stays disabled while a submission is running.
            if (walletPage == null || !walletPage.submitting) {
                // A custom amount enables the button only together with a positive customRate.
                // Otherwise the button needs a selected plan and a blank input, so text such as
                // "0" or "abc" keeps it disabled.
                if (customAmount <= 0L || customRate <= 0L) {
                    if (customAmount == 0L && selectedPlan != null) {
                        val editable = customInput?.text
                        if (editable == null || editable.isBlank()) {
                            enabled = true
                        }
                    }
                } else {
                    enabled = true
                }
            }
            goPayButton.isEnabled = enabled
        }
        // The amount shown follows the same precedence as the button: a custom amount with a rate,
        // then "—" with no plan, then the plan price.
        page.findViewById<TextView?>(R.id.tv_amount)?.text = when {
            customAmount > 0L && customRate > 0L -> "￥$customAmount"
            selectedPlan == null -> "—"
            else -> "￥" + formatMoney(selectedPlan.priceMinor)
        }
    }

    /**
     * [updateRechargeSummary] over the recharge page's Ref holders: rechargePlansJob after a load,
     * and the custom amount's focus listener (PlanFocusListener, as updateRate).
     */
    @JvmStatic
    @JvmName("updateRate")
    fun updateRateHint(
        customPreview: TextView?,
        customInput: EditText?,
        customRate: kotlin.jvm.internal.Ref.LongRef,
        plans: kotlin.jvm.internal.Ref.ObjectRef<List<RechargePlanDto>?>,
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        page: View
    ) = updateRechargeSummary(customPreview, customInput, customRate.element, plans.element.orEmpty(), selectedIndex.element, page)

    /**
     * The recharge plan chips over the page's Ref holders (rechargePlansJob): a tap selects the
     * plan, clears the custom amount, and redraws the chips and the summary.
     */
    @JvmStatic
    fun bindPlanList(
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        customRate: kotlin.jvm.internal.Ref.LongRef,
        plans: kotlin.jvm.internal.Ref.ObjectRef<List<RechargePlanDto>?>,
        page: View,
        customInput: EditText?,
        container: LinearLayout,
        customPreview: TextView?
    ) {
        val labels = plans.element.orEmpty().map { "${it.coinMinor}\n${formatMoney(it.priceMinor)} ¥" }
        renderPlanChips(container, labels, selectedIndex.element) { index ->
            selectedIndex.element = index
            customInput?.text?.clear()
            bindPlanList(selectedIndex, customRate, plans, page, customInput, container, customPreview)
            updateRateHint(customPreview, customInput, customRate, plans, selectedIndex, page)
        }
    }

    /**
     * Trims, then parses. Non-numbers, zero, negatives and values that overflow Long all give 0;
     * "12 " gives 12 and "-3" gives 0.
     */
    @JvmStatic
    fun parseAmountOrZero(customInput: EditText?): Long {
        return customInput?.text?.toString()?.trim()?.toLongOrNull()?.takeIf { it > 0 } ?: 0L
    }

    /**
     * Not trimmed, and valid only from 1 up to the balance. With balance 300, "500" gives null;
     * with balance 0, every amount gives null.
     */
    @JvmStatic
    fun parseExchangeAmount(amountInput: EditText, pointsBalance: Long): Long? {
        val amount = amountInput.text.toString().toLongOrNull() ?: return null
        return if (amount in 1L..pointsBalance) amount else null
    }

    /**
     * The exchange page's resume refresh as a held lifecycle observer runs it
     * (app.gift2.LifecycleActions kind 1): the points balance is fetched again into [pointsBalance]
     * on the page's view lifecycle, and the form is derived from it.
     */
    @JvmStatic
    @JvmName("refreshExchangeBalance")
    internal fun refreshExchangeBalance(
        fragment: DesignPageFragment,
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        preferences: SharedPreferences,
        amountInput: EditText,
        allButton: TextView,
        hintView: TextView,
        submitButton: TextView,
        walletPage: WalletDesignPage,
        userId: String
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            pointsBalance.element = getFinanceApi(fragment).yzhWalletOverview().balances.points
            updateExchangeState(pointsBalance.element, preferences, amountInput, allButton, hintView, submitButton, walletPage, userId)
        }
    }

    /**
     * Derives every control of the exchange form from the balance, the pending entry, the input
     * and walletPage.submitting. Each event handler on that page calls it.
     */
    internal fun updateExchangeState(
        pointsBalance: Long,
        preferences: SharedPreferences,
        amountInput: EditText,
        allButton: TextView,
        hintView: TextView,
        submitButton: TextView,
        walletPage: WalletDesignPage,
        userId: String
    ) {
        val pendingExchange = readPendingExchange(preferences, userId)
        val rawAmount = amountInput.text.toString()
        val amount = parseExchangeAmount(amountInput, pointsBalance)
        val hasValidAmount = amount != null
        val hasPending = pendingExchange != null
        amountInput.hint = if (amountInput.hasFocus()) "请输入要兑换的积分数量" else "自定义金额"
        // A pending exchange locks both the input and the All button, so only the pending amount
        // can be confirmed.
        allButton.isEnabled = !walletPage.submitting && !hasPending && pointsBalance > 0L
        amountInput.isEnabled = !walletPage.submitting && !hasPending
        hintView.text = when {
            hasPending -> "上一笔兑换结果待确认，重试不会重复扣积分"
            // Shown only when something is typed but falls outside 1..balance; blank input shows
            // no hint.
            !rawAmount.isBlank() && !hasValidAmount -> "请输入余额内大于零的积分数量"
            else -> ""
        }
        hintView.visibility = if (hintView.text.isEmpty()) View.GONE else View.VISIBLE
        submitButton.text = if (hasPending) "确认上一笔兑换" else "立即兑换"
        // Enabled when not submitting and either an exchange is pending or the typed amount is
        // valid.
        submitButton.isEnabled = !(walletPage.submitting || !hasPending && !hasValidAmount)
    }

    /** [updateExchangeState] with the points balance held in [pointsBalance]. */
    @JvmStatic
    @JvmName("updateBalances")
    internal fun updateBalances(
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        preferences: SharedPreferences,
        amountInput: EditText,
        allButton: TextView,
        hintView: TextView,
        submitButton: TextView,
        walletPage: WalletDesignPage,
        userId: String
    ) = updateExchangeState(pointsBalance.element, preferences, amountInput, allButton, hintView, submitButton, walletPage, userId)

    // A pending exchange is stored per user as three '|'-separated parts.
    @JvmStatic
    fun readPendingExchange(preferences: SharedPreferences, userId: String): Triple<Long, Long, String>? {
        // Returns null when nothing is stored for the user, when the split gives other than three
        // parts, or when either of the first two parts is not a Long. "300|17|x" gives Triple(300,
        // 17, "x"), and a third part containing '|' makes the entry unreadable.
        val stored = preferences.getString(userId, null) ?: return null
        val parts = stored.split("|")
        if (parts.size != 3) return null
        val first = parts[0].toLongOrNull() ?: return null
        val second = parts[1].toLongOrNull() ?: return null
        return Triple(first, second, parts[2])
    }

    /**
     * Does nothing when the fragment is not added or its manager has saved state. exitCurrent
     * hands the move to PageNavigator; otherwise the page is opened here with a fragment
     * transaction.
     */
    @JvmStatic
    fun openWalletPage(fragment: Fragment, serial: Int, exitCurrent: Boolean) {
        if (!fragment.isAdded || fragment.parentFragmentManager.isStateSaved) return
        if (exitCurrent) {
            PageNavigator.open(fragment, serial)
            return
        }
        val activity = fragment.requireActivity()
        val fragmentManager = fragment.parentFragmentManager
        if (fragmentManager.isStateSaved) return
        // Only the topmost visible fragment may swap itself for the target page.
        val topFragment = fragmentManager.fragments.lastOrNull { it.isAdded && !it.isHidden && it.view != null }
        // The check uses identity, so a different instance of the same page does not count as the
        // top fragment.
        if (topFragment !== fragment) return
        // A fragment id of 0 or -1 does not name a container, so the activity's content view is
        // used instead.
        val containerId = fragment.id.takeIf { it != 0 && it != -1 } ?: android.R.id.content
        val hasBackStack = fragmentManager.backStackEntryCount > 0
        // The pop is queued before the commit below and runs first, so at most one wallet page
        // stays stacked above the base.
        if (hasBackStack) {
            fragmentManager.popBackStack()
        }
        val design = DesignPages.bySerial(serial)
        val nextFragment = ui.home.GiftCoverUtils.newGiftDetailFragment(design.imageId, false, null, null, null, null, 118)
        val transaction = fragmentManager.beginTransaction()
        // Replace is used only outside MainActivity when the back stack is empty. Otherwise the
        // page is added under its layout name and recorded as "wallet_<serial>" so back returns to
        // the page underneath.
        if (!hasBackStack && activity !is MainActivity) {
            transaction.replace(containerId, nextFragment, null)
        } else {
            transaction.add(containerId, nextFragment, design.layoutName)
            transaction.addToBackStack("wallet_$serial")
        }
        transaction.commit()
    }

    /**
     * The render lambda runs only after the overview fetch returns, and not at all if the view
     * lifecycle ends first.
     */
    fun launchWalletFlow(fragment: DesignPageFragment, render: (WalletOverviewDto) -> Unit) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            render(getFinanceApi(fragment).yzhWalletOverview())
        }
    }

    /**
     * Returns one PayoutAccount per signed-in user and shares it between binders, so changes on
     * one page are seen on the next. A different user id, including the empty id for no user,
     * replaces it with a fresh PayoutAccount(13).
     */
    fun withdrawBankAccountState(fragment: DesignPageFragment): PayoutAccount {
        val userId = (fragment.requireActivity().application as VoiceApplication).appContainer().sessionStore.session?.userId ?: ""
        if (PayoutAccountCache.userId != userId) {
            PayoutAccountCache.userId = userId
            PayoutAccountCache.account = PayoutAccount(13)
        }
        return PayoutAccountCache.account
    }

    /**
     * A null result means no quote is pending for the current user.
     */
    @JvmStatic
    fun getPendingWithdrawQuote(fragment: Fragment): String? {
        return fragment.requireContext().getSharedPreferences("withdraw_submission", 0).getString(pendingQuoteKey(fragment), null)
    }

    /**
     * The key is "confirmed_quote_" plus the user id, for example "confirmed_quote_u1", or
     * "confirmed_quote_" alone with no user.
     */
    @JvmStatic
    fun pendingQuoteKey(fragment: Fragment): String {
        val userId = (fragment.requireActivity().application as VoiceApplication).appContainer().sessionStore.session?.userId
        return "confirmed_quote_" + (userId ?: "")
    }

    /**
     * The withdraw button's first branch for Java's click handlers: a stored quote, if any, is
     * submitted in the page's view scope; without one nothing happens.
     */
    @JvmStatic
    fun submitPendingWithdrawal(fragment: DesignPageFragment) {
        val quote = getPendingWithdrawQuote(fragment) ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launch { submitWithdrawal(fragment, quote) }
    }

    /**
     * Submits a stored quote. On success the quote is removed with a synchronous commit, a toast
     * is shown and the page goes back.
     */
    suspend fun submitWithdrawal(fragment: DesignPageFragment, quote: String) {
        val quoteKey = pendingQuoteKey(fragment)
        val result = getFinanceApi(fragment).yzhWithdrawSubmit(YzhWithdrawSubmit(quote))
        if (result.code == 0) {
            fragment.requireContext().getSharedPreferences("withdraw_submission", 0).edit().remove(quoteKey).commit()
            AppToast.show("提现申请已提交，等待审核；到账以支付结果为准")
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            // Only code 31051 with that message text also discards the quote, so the next click
            // requests a new one. Other failures keep the quote so the retry resubmits it.
            if (result.code == 31051 && result.msg.contains("试算已过期")) {
                fragment.requireContext().getSharedPreferences("withdraw_submission", 0).edit().remove(quoteKey).commit()
            }
            AppToast.show(result.msg)
        }
    }

    /**
     * Syncs the page and the account input with the cached payout method, then re-evaluates the
     * submit button.
     */
    internal fun applyBankSelection(
        bankAccountState: PayoutAccount,
        selectedIndex: Int,
        pointsBalance: Long,
        plans: List<WithdrawPlanDto>,
        page: View,
        submitButton: View,
        accountInput: EditText,
        fragment: Fragment,
        withdrawPage: WalletDesignPage
    ) {
        withdrawPage.selectChannel(bankAccountState.method)
        // "bank" uses the card number, and any other method uses the alipay account.
        val account = if (bankAccountState.method == "bank") bankAccountState.bankCardNumber else bankAccountState.alipayAccount
        accountInput.setText(account)
        withdrawPage.bindAccount(bankAccountState.method, account, bankAccountState.bankName)
        updateWithdrawButton(bankAccountState, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, withdrawPage)
    }

    /**
     * Sets the submit label from whether a quote is pending and decides whether submit is enabled.
     * Every withdraw event routes through here.
     */
    internal fun updateWithdrawButton(
        bankAccountState: PayoutAccount,
        selectedIndex: Int,
        pointsBalance: Long,
        plans: List<WithdrawPlanDto>,
        page: View,
        submitButton: View,
        accountInput: EditText,
        fragment: Fragment,
        withdrawPage: WalletDesignPage
    ) {
        val selectedPlan = plans.getOrNull(selectedIndex)
        page.findViewById<TextView>(R.id.btn_submit).text = if (getPendingWithdrawQuote(fragment) != null) "继续上次提现申请" else "确认提现"
        // Submit needs the agreement checked and no submission running. A pending quote alone is
        // then enough, whatever plan or account is selected.
        val enabled = if (!withdrawPage.submitting && withdrawPage.agreement.isChecked) {
            if (getPendingWithdrawQuote(fragment) == null) {
                // Without a quote, submit needs a selected plan the balance covers, so a
                // 1000-point plan with balance 800 stays disabled. It also needs a non-blank
                // account.
                if (selectedPlan == null || pointsBalance < selectedPlan.pointsMinor) {
                    false
                } else if (accountInput.text.isBlank()) {
                    false
                } else {
                    val targetType = selectedPlan.targetType
                    // A plan with a null, blank or "all" targetType fits any method. Otherwise its
                    // targetType must equal the chosen method.
                    targetType.isNullOrBlank() || selectedPlan.targetType == "all" || selectedPlan.targetType == bankAccountState.method
                }
            } else {
                true
            }
        } else {
            false
        }
        submitButton.isEnabled = enabled
    }

    /**
     * Converts dp to pixels and truncates; 10 at density 2.75 gives 27.
     */
    fun dp(layout: LinearLayout, value: Int): Int {
        return (value * layout.resources.displayMetrics.density).toInt()
    }

    /** The receiver form of [dp] that the plan cells call. */
    @JvmName("dpOf")
    fun LinearLayout.dp(value: Int): Int = dp(this, value)

    /** The recharge plan grid sizes its cells on the wallet's design width. */
    private fun RechargePlanLayout.dp(value: Int): Int = toScaledPx(value)

    private fun RechargePlanLayout.label(size: Int, color: Int, text: String) = createText(size, color, text)

    /**
     * Renders plan choices in one of three ways, chosen by container type. A RechargePlanLayout
     * gets rebuilt cells, a WithdrawPlanLayout gets its state handed over, and any other
     * LinearLayout gets plain text chips. Each labels entry is split on '\n' where needed.
     */
    fun renderPlanChips(container: LinearLayout, labels: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit) {
        ContentMotion.present(container, labels.isEmpty())
        if (container is RechargePlanLayout) {
            container.removeAllViews()
            if (labels.isEmpty()) {
                container.addView(container.label(12, -7105634, "暂无可用充值档位"))
            } else {
                // Three plans per row; a short last row is padded with spacers.
                for (rowStart in labels.indices step 3) {
                    val row = LinearLayout(container.context)
                    for (index in rowStart until rowStart + 3) {
                        if (index >= labels.size) {
                            row.addView(Space(container.context), LinearLayout.LayoutParams(0, 1, 1.0f))
                        } else {
                            val parts = labels[index].split('\n')
                            val selected = index == selectedIndex
                            val cell = FrameLayout(container.context)
                            cell.minimumHeight = container.dp(104)
                            // The only argument that changes with selection is the third, so a
                            // selected cell differs from the others in that drawable argument and
                            // in the check mark added below.
                            cell.background = ShapeDrawables.roundedRect(-985602, 12, if (selected) -9016321 else 0)
                            cell.isSelected = selected
                            cell.isClickable = true
                            cell.isFocusable = true
                            // For accessibility the newline is read as '，', and the selected cell
                            // gets "，已选择" appended.
                            cell.contentDescription = labels[index].replace('\n', '，') + if (selected) "，已选择" else ""
                            cell.setOnClickListener { onSelect(index) }
                            val content = LinearLayout(container.context)
                            content.orientation = LinearLayout.VERTICAL
                            content.gravity = Gravity.CENTER
                            content.setPadding(container.dp(5), container.dp(20), container.dp(5), container.dp(14))
                            val coinRow = LinearLayout(container.context)
                            coinRow.gravity = Gravity.CENTER
                            val coinIcon = ImageView(container.context)
                            coinIcon.setImageResource(R.drawable.wallet_coin_unit)
                            val iconParams = LinearLayout.LayoutParams(container.dp(20), container.dp(20))
                            iconParams.marginEnd = container.dp(3)
                            coinRow.addView(coinIcon, iconParams)
                            val coinLabel = container.label(20, -16777216, parts.firstOrNull() ?: "")
                            coinLabel.typeface = AppFonts.typeface(1)
                            coinLabel.maxLines = 1
                            coinLabel.maxWidth = container.dp(90)
                            // The coin label shrinks from 20 down to 8 in steps of 1 to stay on
                            // one line within 90dp.
                            coinLabel.setAutoSizeTextTypeUniformWithConfiguration(8, 20, 1, 2)
                            coinRow.addView(coinLabel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, container.dp(27)))
                            content.addView(coinRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                            val priceLabel = container.label(16, -6710887, parts.getOrNull(1) ?: "")
                            priceLabel.gravity = Gravity.CENTER
                            val priceParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            priceParams.topMargin = container.dp(8)
                            content.addView(priceLabel, priceParams)
                            cell.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                            if (selected) {
                                val checkMark = ImageView(container.context)
                                checkMark.setImageResource(R.drawable.wallet_recharge_checked)
                                val checkParams = FrameLayout.LayoutParams(container.dp(17), container.dp(17), Gravity.TOP or Gravity.END)
                                checkParams.setMargins(0, container.dp(5), container.dp(5), 0)
                                cell.addView(checkMark, checkParams)
                            }
                            val cellParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                            // Cells after the first in a row get a start margin, and rows after
                            // the first get a top margin below, so spacing appears only between
                            // items.
                            if (index > rowStart) {
                                cellParams.marginStart = container.dp(14)
                            }
                            row.addView(cell, cellParams)
                        }
                    }
                    val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    if (rowStart > 0) {
                        rowParams.topMargin = container.dp(14)
                    }
                    container.addView(row, rowParams)
                }
            }
            return
        }
        // The withdraw layout keeps its own views, so only labels, selection and callback are
        // handed over and the layout refreshes itself. The amount input, action button and max
        // button are enabled only when there are labels.
        if (container is WithdrawPlanLayout) {
            container.labels = labels
            container.selectedIndex = selectedIndex
            container.onPlanSelected = onSelect
            val amountInput = container.amountInput
            amountInput.isEnabled = labels.isNotEmpty()
            container.actionButton.isEnabled = !container.busy && container.labels.isNotEmpty()
            container.maxButton.isEnabled = container.labels.isNotEmpty()
            // When the selection is in range, the input is set to the points parsed from that
            // label. setText runs only when the text differs, and updatingText is true only during
            // that call.
            if (selectedIndex >= 0 && selectedIndex < container.labels.size) {
                val points = WithdrawPlanLayout.parsePoints(container.labels[selectedIndex])?.toString() ?: ""
                if (amountInput.text.toString() != points) {
                    container.updatingText = true
                    amountInput.setText(points)
                    container.updatingText = false
                }
            }
            container.refresh()
            return
        }
        // Fallback chips: three per row, with rowEnd capped at labels.size. Seven labels give rows
        // 0–2, 3–5 and 6, and the single chip in the last row takes the full width through its
        // weight.
        container.removeAllViews()
        if (labels.isEmpty()) {
            val emptyView = TextView(container.context)
            emptyView.text = "暂无可选档位"
            emptyView.setTextColor(ContextCompat.getColor(container.context, R.color.voice_text_hint))
            emptyView.textSize = 12.0f
            container.addView(emptyView)
            return
        }
        var rowStart = 0
        while (rowStart < labels.size) {
            val row = LinearLayout(container.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val rowEnd = min(rowStart + 3, labels.size)
            for (index in rowStart until rowEnd) {
                val selected = index == selectedIndex
                val chip = TextView(container.context)
                chip.text = labels[index]
                chip.gravity = Gravity.CENTER
                chip.textSize = 13.0f
                chip.setBackgroundResource(if (selected) R.drawable.bg_chip_on else R.drawable.bg_chip_off)
                val color = if (selected) R.color.voice_white else R.color.voice_text_secondary
                chip.setTextColor(ContextCompat.getColor(container.context, color))
                chip.setPadding(dp(container, 10), dp(container, 10), dp(container, 10), dp(container, 10))
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                // The left margin skips the first chip in a row, and the top margin skips the
                // first row.
                params.setMargins(if (index == rowStart) 0 else dp(container, 8), if (rowStart == 0) 0 else dp(container, 8), 0, 0)
                chip.layoutParams = params
                chip.setOnClickListener { onSelect(index) }
                row.addView(chip)
            }
            container.addView(row)
            rowStart = rowEnd
        }
    }

    /**
     * Returns without a request when the fragment has no view or btn_go_pay, or when the button is
     * disabled, so a second tap during a request does nothing. The order is placed and paid through
     * [RechargeSubmitter], which starts the chosen channel's payment; a nonzero result code shows a
     * toast.
     */
    @JvmStatic
    fun submitRecharge(
        fragment: DesignPageFragment,
        paymentMethod: String,
        planAmount: Long?,
        customAmount: Long
    ) {
        val button = fragment.view?.findViewById<View?>(R.id.btn_go_pay) ?: return
        if (!button.isEnabled) return
        (fragment.view as? WalletDesignPage)?.submitting = true
        button.isEnabled = false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A custom amount is in yuan (et_custom_yuan); the order's amount is in fen.
                RechargeSubmitter(fragment, paymentMethod, getFinanceApi(fragment).yzhRechargePlanId(planAmount), planAmount ?: customAmount * 100, button).submit()
            } finally {
                (fragment.view as? WalletDesignPage)?.submitting = false
                button.isEnabled = true
            }
        }
    }

    /**
     * A recharge order for a plan id or, without one, an amount in minor units (app.ui's
     * ActionClickListener kind 12); a nonzero result code shows the server message.
     */
    @JvmStatic
    fun startRecharge(fragment: DesignPageFragment, channel: String, planId: Long?, amountMinor: Long) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val result = getFinanceApi(fragment).createRecharge(com.brinobex.voice.core.network.CreateRechargeRequest(channel, planId, amountMinor))
            if (result.code != 0) {
                AppToast.show(result.msg)
            }
        }
    }

    /**
     * Follows the same guard-and-restore pattern as submitRecharge, using btn_submit. A nonzero
     * result code shows the server message, and the button is re-enabled in finally.
     */
    @JvmStatic
    fun requestWithdrawQuote(
        fragment: DesignPageFragment,
        points: Long,
        method: String,
        account: String
    ) {
        val button = fragment.view?.findViewById<View?>(R.id.btn_submit) ?: return
        if (!button.isEnabled) return
        (fragment.view as? WalletDesignPage)?.submitting = true
        button.isEnabled = false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = getFinanceApi(fragment).yzhWithdrawQuote(points, method, account)
                if (result.code != 0) {
                    AppToast.show(result.msg)
                }
            } finally {
                (fragment.view as? WalletDesignPage)?.submitting = false
                button.isEnabled = true
            }
        }
    }

    // The withdraw page's steps as its Java listeners (and WalletPlanLoader) call them: the page's
    // state in Ref holders, the payout account in the withdraw draft (WalletDialogs.draft,
    // LantaRenHelper kind 13: method in owner, bank card in cache, alipay account in holder, bank
    // name in buffer, plan id in state). Each runs the same step bindWithdrawIndex runs.

    private fun LantaRenHelper.payoutAccount(): PayoutAccount = this

    @Suppress("UNCHECKED_CAST")
    private fun kotlin.jvm.internal.Ref.ObjectRef<*>.withdrawPlans(): List<WithdrawPlanDto> =
        element as? List<WithdrawPlanDto> ?: emptyList()

    /** [applyBankSelection]: a payout row tap, a saved account, a changed payout (WithdrawClickListener, AccountSavedCallback, WithdrawResultListener). */
    @JvmStatic
    @JvmName("submitWithdraw")
    internal fun submitWithdraw(
        draft: LantaRenHelper,
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        plans: kotlin.jvm.internal.Ref.ObjectRef<*>,
        page: View,
        submitButton: View,
        accountInput: EditText,
        fragment: DesignPageFragment,
        walletPage: WalletDesignPage
    ) = applyBankSelection(draft.payoutAccount(), selectedIndex.element, pointsBalance.element, plans.withdrawPlans(), page, submitButton, accountInput, fragment, walletPage)

    /** [updateWithdrawButton]: on resume and when a submission starts or ends (WithdrawLifecycleObserver, WithdrawSetupAction kind 1). */
    @JvmStatic
    @JvmName("refreshWithdrawForm")
    internal fun refreshWithdrawForm(
        draft: LantaRenHelper,
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        plans: kotlin.jvm.internal.Ref.ObjectRef<*>,
        page: View,
        submitButton: View,
        accountInput: EditText,
        fragment: DesignPageFragment,
        walletPage: WalletDesignPage
    ) = updateWithdrawButton(draft.payoutAccount(), selectedIndex.element, pointsBalance.element, plans.withdrawPlans(), page, submitButton, accountInput, fragment, walletPage)

    /** [updateWithdrawButton] when the agreement box is ticked or cleared (CheckedChangeListener). */
    @JvmStatic
    @JvmName("onPlanChanged")
    internal fun onPlanChanged(
        draft: LantaRenHelper,
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        plans: kotlin.jvm.internal.Ref.ObjectRef<*>,
        page: View,
        submitButton: View,
        accountInput: EditText,
        fragment: DesignPageFragment,
        walletPage: WalletDesignPage
    ) = refreshWithdrawForm(draft, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)

    /**
     * Posts a redraw of the plan chips (plan_container) and the submit button: picking a chip
     * selects the plan, keeps its id in the draft and redraws (WalletLoadCallback, WithdrawSetupAction kind 0).
     */
    @JvmStatic
    @JvmName("schedulePageLoad")
    internal fun schedulePageLoad(
        draft: LantaRenHelper,
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        plans: kotlin.jvm.internal.Ref.ObjectRef<*>,
        page: View,
        submitButton: View,
        accountInput: EditText,
        fragment: DesignPageFragment,
        walletPage: WalletDesignPage
    ) {
        page.post {
            val container = page.findViewById<LinearLayout?>(R.id.plan_container) ?: return@post
            val list = plans.withdrawPlans()
            val labels = list.map { "${it.pointsMinor}积分\n税前 ¥${formatMoney(it.amountMinor)}" }
            renderPlanChips(container, labels, selectedIndex.element) { index ->
                selectedIndex.element = index
                draft.state = list.getOrNull(index)?.id
                schedulePageLoad(draft, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
            }
            refreshWithdrawForm(draft, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
        }
    }

    /**
     * The withdraw plans as WalletPlanLoader hands them on: the plan model gets the plans' points
     * and the balance, then the chips and the button are redrawn.
     */
    @JvmStatic
    @JvmName("bindPlans")
    internal fun bindPlans(
        planModel: WithdrawPlanModel?,
        plans: kotlin.jvm.internal.Ref.ObjectRef<*>,
        pointsBalance: kotlin.jvm.internal.Ref.LongRef,
        @Suppress("UNUSED_PARAMETER") planContainer: LinearLayout,
        selectedIndex: kotlin.jvm.internal.Ref.IntRef,
        draft: LantaRenHelper,
        page: View,
        fragment: DesignPageFragment,
        submitButton: View,
        walletPage: WalletDesignPage,
        accountInput: EditText
    ) {
        if (planModel != null) {
            planModel.planPoints = plans.withdrawPlans().map { it.pointsMinor }
            planModel.balancePoints = pointsBalance.element
            planModel.refresh()
        }
        schedulePageLoad(draft, selectedIndex, pointsBalance, plans, page, submitButton, accountInput, fragment, walletPage)
    }

    /** [updatePaymentRadios] for the method a recharge channel row just put in [channel] (ChannelClickListener). */
    @JvmStatic
    fun refreshChannel(page: View, channel: kotlin.jvm.internal.Ref.ObjectRef<String>) = updatePaymentRadios(page, channel.element)

    /**
     * The wallet of the signed-in account ([account] is sent as the expected account); null on a
     * failed answer (WithdrawSuspendState is its Java state).
     */
    @JvmStatic
    suspend fun loadForHost(fragment: Fragment, account: String?): WalletDto? {
        val envelope = getFinanceApi(fragment).wallet(account)
        return if (envelope.code == 0) envelope.data else null
    }

    /** Loads the wallet in the page's view scope and hands it to [onLoaded] (WithdrawLifecycleObserver's resume). */
    @JvmStatic
    fun scheduleAccountLoad(fragment: DesignPageFragment, onLoaded: (WalletDto) -> Any?) {
        val account = (fragment.requireActivity().application as VoiceApplication).appContainer().sessionStore.session?.userId
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            loadForHost(fragment, account)?.let { onLoaded(it) }
        }
    }
}

/** The finance API of the app this fragment runs in (the wallet jobs' name for it). */
fun Fragment.createFinanceApi(): FinanceApi = WalletPageBinder.getFinanceApi(this)
