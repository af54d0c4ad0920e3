/*
 * Builds a first-charge card on OverlayCard with four tier chips, a reward grid inside a scroll
 * view and a pay button, all placed at fixed coordinates. Callers push state in through
 * setCatalog, setSubmitting or refresh (after setting loading or loadFailed), and a tier tap does
 * the same. Each of these ends in updateViews, which recomputes panel heights, chip styles,
 * subtitle, reward tiles and button text from selectedTier, catalog, loading, loadFailed and
 * submitting. A pay tap goes through handlePayClick, which hands either a retry or the selected
 * FirstChargeOffer to the onRetry or onPurchase callback.
 */
package app.charge

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.network.FirstChargeCatalog
import com.brinobex.voice.core.network.FirstChargeOffer
import com.brinobex.voice.core.network.FirstChargeReward

class FirstChargeView(context: Context) : OverlayCard(context, 700) {
    private val panelView = View(context)
    private val cardView = View(context)
    private val rewardPanel = View(context)
    private val subtitleView = text("", size = 12, bold = true)
    private val rewardContainer = FrameLayout(context)
    private val scrollView = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
        addView(rewardContainer)
    }
    private val payButtonImage = image(R.drawable.first_charge_button)
    private val payButton = text("", size = 24, color = 0xffffffff.toInt(), bold = true)
    /**
     * Keys are the tier amounts in insertion order, and that order sets each chip's horizontal
     * slot in init and the tiers setCatalog may fall back to. A tap selects the tier and redraws
     * with animation even when the catalog has no offer for it.
     */
    private val tierViews = listOf(6, 30, 128, 588).associateWith { tier ->
        text("${tier}元", size = 14, color = 0xffffffff.toInt(), bold = true).apply {
            tag = "first_charge_tier_$tier"
            setOnClickListener {
                selectedTier = tier
                updateViews(animate = true)
            }
        }
    }
    /**
     * Replaced by setCatalog, and selectedOffer searches its tiers on every read.
     */
    private var catalog = FirstChargeCatalog()
    var selectedTier = 6
    /**
     * Starts true, so the first updateViews shows the skeleton or the loading texts while no offer
     * matches.
     */
    var loading = true
    var loadFailed = false
    private var submitting = false
    /**
     * Starts null, and null never equals a list, so the first updateViews always builds the reward
     * grid.
     */
    private var shownRewards: List<FirstChargeReward>? = null

    var onRetry: (() -> Unit)? = null
    var onPurchase: ((FirstChargeOffer) -> Unit)? = null

    /**
     * Distinct JVM names keep these functions from clashing with the generated setters of onRetry
     * and onPurchase, which have the same JVM signature.
     */
    @JvmName("bindOnRetry") fun setOnRetry(action: () -> Unit) { onRetry = action }
    @JvmName("bindOnPurchase") fun setOnPurchase(action: (FirstChargeOffer) -> Unit) { onPurchase = action }

    init {
        panelView.background = rounded(0x4dffffff, radius = 30)
        cardView.background = gradient(0xffd0a4ff.toInt(), 0xffffeafa.toInt(), 30, 0x99ffffff.toInt())
        rewardPanel.background = rounded(0xffffffff.toInt(), radius = 16)
        subtitleView.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0, 0x73e2a5ff, 0))

        // The second and fourth arguments are the top margin and height that updateViews later
        // rewrites through updateLayout, and the other two never change.
        addView(panelView, 36, 146, 368, 457)
        addView(cardView, 40, 150, 360, 449)
        addView(image(R.drawable.first_charge_header), 85, 23, 271, 215)
        addView(text("单笔充值达到任务金额，领取超值礼包", size = 12, color = 0xffffffff.toInt()), 54, 238, 332, 23)
        // Chips sit 82 apart from x=62, so tiers 6, 30, 128 and 588 start at 62, 144, 226 and 308.
        tierViews.values.forEachIndexed { index, view ->
            addView(view, 62 + index * 82, 266, 70, 28)
        }
        addView(rewardPanel, 56, 305, 328, 272)
        addView(subtitleView, 66, 321, 308, 24)
        addView(scrollView, 65, 364, 310, 208)
        addView(payButtonImage, 80, 594, 280, 84)
        addView(payButton, 96, 605, 248, 74)
        payButton.tag = "first_charge_pay"
        payButton.setOnClickListener { handlePayClick() }
        val closeView = text("×", size = 30, color = 0xffffffff.toInt())
        closeView.contentDescription = "关闭"
        closeView.setOnClickListener { onClose?.invoke() }
        addView(closeView, 362, 30, 44, 44)
        // First draw without animation, taken while loading is still true.
        updateViews(animate = false)
    }

    private val selectedOffer: FirstChargeOffer?
        get() = catalog.tiers.firstOrNull { it.config.tier == selectedTier }

    /**
     * After a failed load the pay tap becomes a retry. Otherwise it does nothing when no offer
     * matches selectedTier or no purchase callback is set.
     */
    private fun handlePayClick() {
        if (loadFailed) {
            onRetry?.invoke()
        } else {
            selectedOffer?.let { offer -> onPurchase?.invoke(offer) }
        }
    }

    /**
     * Reassigns layoutParams only when height or top margin actually changed, so repeated
     * updateViews calls do not request a layout each time. It assumes FrameLayout.LayoutParams and
     * throws ClassCastException for any other type.
     */
    private fun View.updateLayout(height: Int, topMargin: Int) {
        val params = layoutParams as FrameLayout.LayoutParams
        if (params.height != height || params.topMargin != topMargin) {
            params.height = height
            params.topMargin = topMargin
            layoutParams = params
        }
    }

    /**
     * Clears both loading flags. If the old selection has no offer in the new catalog, it selects
     * the first catalog tier that has a chip and falls back to 6; for example, tiers 12 then 30
     * select 30.
     */
    fun setCatalog(catalog: FirstChargeCatalog) {
        this.catalog = catalog
        loading = false
        loadFailed = false
        if (selectedOffer == null) {
            selectedTier = catalog.tiers
                .firstOrNull { it.config.tier in tierViews }
                ?.config
                ?.tier
                ?: 6
        }
        updateViews(animate = true)
    }

    /**
     * Redraws without animation so the button label and chip enabling switch at once.
     */
    fun setSubmitting(value: Boolean) {
        submitting = value
        updateViews(animate = false)
    }

    /** Redraws after the caller changed [loading] or [loadFailed]. */
    fun refresh(animate: Boolean) = updateViews(animate)

    /**
     * Can be called repeatedly, because updateLayout skips unchanged params and the reward grid is
     * rebuilt only when its inputs change.
     */
    fun updateViews(animate: Boolean) {
        val offer = selectedOffer
        val config = offer?.config
        val rewards = config?.rewards.orEmpty()
        // Needs a missing config as well as loading, so a tier that already has a config keeps its
        // rewards even while loading.
        val showLoadingSkeleton = loading && config == null
        // A single row of rewards lets the panels shrink and the pay button move up
        val compactReward = if (config == null) selectedTier == 6 else rewards.size <= 3
        // Compact mode takes 104 (one reward row) off each panel and raises the pay button by 80.
        // For example, panelView goes from 457 to 353 tall and the pay button top from 605 to 525.
        val layoutShrink = if (compactReward) 104 else 0
        val payShift = if (compactReward) 80 else 0

        // beginDelayedTransition must run before the layout params change below so that
        // ChangeBounds can capture the old bounds. The animation is skipped until art has been
        // laid out or when ContentMotion disallows it.
        if (animate && art.isLaidOut && ContentMotion.enabled(context)) {
            val transition = ChangeBounds().setDuration(190)
            listOf(panelView, cardView, rewardPanel, scrollView, payButtonImage, payButton).forEach(transition::addTarget)
            TransitionManager.beginDelayedTransition(art, transition)
        }
        panelView.updateLayout(457 - layoutShrink, 146)
        cardView.updateLayout(449 - layoutShrink, 150)
        rewardPanel.updateLayout(272 - layoutShrink, 305)
        scrollView.updateLayout(208 - layoutShrink, 364)
        payButtonImage.updateLayout(84, 594 - payShift)
        payButton.updateLayout(74, 605 - payShift)

        tierViews.forEach { (tier, view) ->
            val selected = selectedTier == tier
            view.isSelected = selected
            // Chips are disabled while submitting, so the tier cannot change during an order.
            view.isEnabled = !submitting
            view.background = if (selected) {
                rounded(0xffffb3ac.toInt(), 0xffd24efe.toInt(), 9)
            } else {
                rounded(0x4dffffff, radius = 9)
            }
        }
        // Order matters: failure wins over loading, and a purchased offer wins over the closed
        // check. The closed check reads as config == null || (!enabled && no pending order), so a
        // disabled tier with a pending order still shows its description.
        subtitleView.text = when {
            loadFailed -> "礼包加载失败，请重试"
            showLoadingSkeleton -> "正在加载礼包…"
            offer?.purchased == true -> "本档已购买，奖励已到账"
            config == null || !config.enabled && offer?.pendingOrderNo == null -> "该档活动暂未开放"
            else -> config.description.ifBlank { "充值${config.tier}元到账${config.totalCoin}金币" }
        }

        val rewardSignature = if (showLoadingSkeleton) "loading" else "$selectedTier:${config?.revision}"
        // The tag records the last skeleton flag, because the skeleton and an empty reward list
        // both compare as an empty list and would otherwise not trigger a rebuild.
        if (shownRewards != rewards || rewardContainer.tag != showLoadingSkeleton) {
            rewardContainer.removeAllViews()
            // Scrolls back to the top, since the new content may be shorter than the old.
            scrollView.scrollTo(0, 0)
            rewardContainer.tag = showLoadingSkeleton
            shownRewards = rewards

            if (showLoadingSkeleton) {
                // Three tiles sit at lefts 15, 118 and 221, and a fourth sits at left 118 with top
                // 104.
                val skeletonCount = if (compactReward) 3 else 4
                repeat(skeletonCount) { skeletonIndex ->
                    val skeletonLeft = if (skeletonIndex == 3) 118 else skeletonIndex * 103 + 15
                    rewardContainer.addView(
                        View(context).apply {
                            background = rounded(0xfff8e9fa.toInt(), radius = 7)
                        },
                        FrameLayout.LayoutParams(74, 74).apply {
                            leftMargin = skeletonLeft
                            topMargin = (skeletonIndex / 3) * 104
                        }
                    )
                }
            }
            // Never overlaps the skeleton, since the skeleton needs a null config and a null
            // config gives an empty rewards list.
            rewards.forEachIndexed { index, reward ->
                val column = index % 3
                val row = index / 3
                // Full rows hold three and the last row holds the remainder, so 5 rewards give
                // rows of 3 and 2.
                val inRow = minOf(3, rewards.size - row * 3)
                // Center each row of up to three rewards
                val left = column * 103 + (236 - (inRow - 1) * 103) / 2
                // Dress rewards are split into avatar frames and other dress items, gifts get
                // their own label, and every other type gets a generic one.
                val typeLabel = when (reward.type) {
                    "DRESS" -> if (reward.dressType == "AVATAR_FRAME") "头像框" else "限时装扮"
                    "GIFT" -> "首充礼物"
                    else -> "首充限定"
                }
                // One specific ref, WEALTH_EXP rewards and coupons with discountCoin 600 get their
                // own drawables, and everything else gets the coin icon.
                val fallbackIcon = when {
                    reward.ref == "e51bd9a8-4982-47ae-b9e1-118bc8dfb17d" -> R.drawable.campaign_popularity_ticket
                    reward.type == "WEALTH_EXP" -> R.drawable.campaign_exp
                    reward.type == "COUPON" && reward.discountCoin == 600L -> R.drawable.campaign_coupon
                    else -> R.drawable.ic_w4_085_coin
                }
                val gift = gift(
                    left,
                    row * 104,
                    74,
                    reward.label,
                    typeLabel,
                    reward.iconUrl,
                    fallbackIcon,
                    true,
                    rewardContainer,
                    false
                )
                // Overrides whatever background gift set, and the tag indexes each tile by its
                // position in rewards.
                gift.background = rounded(0xfff7d2fe.toInt(), radius = 7, strokeColor = 0xffed91ff.toInt())
                gift.tag = "first_charge_reward_$index"
            }
            // Runs only when the grid was rebuilt, keyed by rewardSignature.
            ContentMotion.present(rewardContainer, rewardSignature)
        }

        val hasPending = offer?.pendingOrderNo != null
        // A pending order makes a disabled config purchasable, so the user can resume payment.
        val enabled = offer != null && !offer.purchased && (config?.enabled == true || hasPending)
        // Same priority as the subtitle, except that submitting is checked first.
        payButton.text = when {
            submitting -> "下单中…"
            loadFailed -> "重新加载"
            showLoadingSkeleton -> "加载中…"
            offer?.purchased == true -> "本档已购买"
            !enabled -> "暂未开放"
            offer?.pendingOrderNo != null -> "继续支付"
            else -> "前往充值"
        }
        // Disabled while loading or submitting. After a failed load it stays enabled as a retry
        // button even when no offer exists.
        payButton.isEnabled = !loading && !submitting && (loadFailed || enabled)
        // Dim the button artwork while the pay button is disabled
        payButtonImage.alpha = if (payButton.isEnabled) 1f else 0.65f
    }

    companion object {
        /** The pay button's tap (app.charge.PanelClickListener, any mode but 0): retry or purchase. */
        @JvmStatic
        fun handleActionClick(panel: FirstChargeView) = panel.handlePayClick()
    }
}
