/*
 * A vertical panel shows noble tiers as a swipeable badge carousel, with a scrolling list of the
 * selected tier's perks below it and a row holding the price, the gifted coins and a buy button.
 * bindCatalog is the entry point: it stores the catalog, keys offers by tier code, sorts the
 * artwork tiers, rebuilds one tab per tier and then calls selectTier. selectTier moves the
 * carousel through animateCarousel and layoutCarousel, then cross-fades the perks rebuilt by
 * renderTier, using animationToken to make stale animation end actions do nothing. Drags on either
 * swipe layout move the carousel live, and on release they pick a neighbouring tier. The flags
 * dragging, sliding, animating, purchasing and quoteLoading gate previews, purchases and the buy
 * button through updateButtons, and the public callbacks hand every user action to the host.
 */
package app.gift2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.beauty.BeautyContainerView
import app.home.SceneDrawable
import app.ui.FontApplier
import app.ui.SwipeDragLayout
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.network.NobleAssetTierDto
import com.brinobex.voice.core.network.NobleCatalogDto
import com.brinobex.voice.core.network.NobleOfferDto
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

class NobleTierPanel(context: Context) : LinearLayout(context) {
    /** The constructor a layout inflates it with: page 93's root is this panel. */
    constructor(context: Context, attrs: AttributeSet?) : this(context)
    private val density = resources.displayMetrics.density
    val tabStrip = BeautyContainerView(context, this)
    private val tabSwipeView = SwipeDragLayout(context, null).apply {
        tag = "noble_tab_swipe"
    }
    private val contentSwipeView = SwipeDragLayout(context, null).apply {
        tag = "noble_content_swipe"
    }
    private val priceText = createLabel("正在获取价格", 18, Color.WHITE, bold = true)
    private val giftText = createLabel("开通服务以支付确认结果为准", 11, 0xFFD7C4EE.toInt(), bold = false)
    private val buyButton = createLabel("获取报价中", 14, Color.WHITE, false).apply { gravity = Gravity.CENTER; isEnabled = false }
    @JvmField
    val perksContainer = LinearLayout(context).apply { orientation = VERTICAL; setPadding(0, dp(8), 0, 0) }
    private val loadingText = createLabel("爵位加载中…", 14, 0xFFD7C4EE.toInt(), false)
    private val retryButton = createLabel("重试", 14, 0xFF9253FF.toInt(), false).apply {
        isVisible = false
    }
    private val scrollView = ScrollView(context).apply { isFillViewport = false; isVerticalScrollBarEnabled = false }
    @JvmField
    var tiers: List<NobleAssetTierDto> = listOf()
    private var offersByCode: Map<String, NobleOfferDto> = mapOf()
    var selectedCode: String? = null
        private set
    /**
     * Fractional carousel index read by layoutCarousel: 0 centres the first badge, and 1.5 sits
     * halfway between the second and third.
     */
    @JvmField
    var position = 0f
    var swipeOffset = 0f
    @JvmField
    var dragging = false
    @JvmField
    internal var sliding = false
    /**
     * Set while a perk-list animation runs. It is cleared only by an end action whose token still
     * matches, or by resetPerkContainer.
     */
    @JvmField
    internal var animating = false
    @JvmField
    internal var slideAnimator: ValueAnimator? = null
    @JvmField
    internal var animationToken = 0
    /**
     * Code of the tier whose perks are currently built into perksContainer. Setting it to null
     * forces the next selectTier to rebuild them.
     */
    private var renderedCode: String? = null
    @JvmField
    var quoteLoading = false
    @JvmField
    var purchasing = false
    @JvmField
    internal val interpolator = PathInterpolator(0.22f, 1f, 0.36f, 1f)
    private var catalog: NobleCatalogDto? = null
    var onPreview: ((NobleAssetTierDto, String) -> Unit)? = null
    var onPurchase: ((NobleOfferDto) -> Unit)? = null
    @JvmField
    var onBenefit: ((String, String, Boolean) -> Unit)? = null
    @JvmField
    var onRetry: (() -> Unit)? = null
    var imageBinder: (ImageView, String) -> Unit = { imageView, url -> imageView.bindImage(url) }
    /** Loads [url] into this image view through the app's image loader. */
    private fun ImageView.bindImage(url: String) = com.bumptech.glide.c_2.u(this, url)
    @JvmField
    var dialog: Dialog? = null
    /**
     * Any of these flags blocks previews and purchases and disables the buy button.
     */
    private val moving: Boolean get() = dragging || sliding || animating

    init {
        orientation = VERTICAL
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFF281346.toInt(), 0xFF11082A.toInt()))
        LayoutInflater.from(context).inflate(R.layout.include_light_toolbar, this, true)
        findViewById<TextView>(R.id.tv_page_title).apply { text = "爵位"; setTextColor(Color.WHITE) }
        findViewById<ImageView>(R.id.btn_back).setColorFilter(Color.WHITE)
        listOf(tabSwipeView, contentSwipeView).forEach { swipeView ->
            swipeView.onStart = { cancelSlide(); true }
            // A drag of 48dp moves one slot. Worked example: selected index 2, deltaX +96 px at
            // density 2 gives 2 - 96/96 = 1, so dragging right shows the previous tier. The perks
            // follow at 12% of the drag.
            swipeView.onDrag = { dx -> val deltaX = dx as Float
                dragging = true
                swipeOffset = deltaX
                position = findSelectedIndex() - deltaX / (48f * density)
                layoutCarousel()
                perksContainer.translationX = deltaX * 0.12f
            }
            // A fling of 450 or more, or a drag past the threshold, moves one tier; the content
            // area needs a longer drag (58) than the tab strip (48). Example: distanceX -60 on the
            // content view passes -58, so next is current+1, clamped to the last index.
            swipeView.onRelease = { dx, vx, _ -> val velocityX = vx as Float; val distanceX = dx as Float
                dragging = false
                val current = findSelectedIndex()
                val threshold = if (swipeView === tabSwipeView) 48f else 58f
                val next = when {
                    // Negative values mean a leftward swipe, which advances to the next tier. With
                    // no tiers, lastIndex is -1, so next falls outside tiers.indices and nothing
                    // is selected.
                    velocityX <= -450f || distanceX <= -threshold -> minOf(tiers.lastIndex, current + 1)
                    velocityX >= 450f || distanceX >= threshold -> maxOf(0, current - 1)
                    else -> current
                }
                // Selecting the current tier again snaps the carousel and the perks back.
                if (next in tiers.indices) selectTier(tiers[next].code, true)
            }
        }
        tabSwipeView.setBackground(SceneDrawable(2))
        tabSwipeView.addView(tabStrip, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        tabSwipeView.addView(createLabel("等级权益", 18, Color.WHITE, true).also { it.gravity = Gravity.CENTER }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32), Gravity.BOTTOM).apply { bottomMargin = dp(12) })
        // The tab strip has a fixed height of 214dp; the perk area below takes whatever height
        // remains.
        addView(tabSwipeView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(214)))
        addView(LinearLayout(context).apply { gravity = Gravity.CENTER; orientation = HORIZONTAL; addView(loadingText); addView(retryButton, LayoutParams(dp(64), dp(44))) }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        retryButton.setOnClickListener { onRetry?.invoke() }
        scrollView.addView(perksContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentSwipeView.addView(scrollView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Weight 1 with zero height lets the perk scroll area fill the space between the tabs and
        // the buy row.
        addView(contentSwipeView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val buyRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0xFF35204F.toInt(), 0xFF5C327D.toInt())).apply { cornerRadius = dp(28).toFloat(); setStroke(dp(1), 0x555F4586) }
            setPadding(dp(16), dp(12), dp(12), dp(12)); addView(LinearLayout(context).apply { orientation = VERTICAL; addView(priceText); addView(giftText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(6) }) }, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)); addView(buyButton, LayoutParams(dp(116), dp(46)).apply { marginStart = dp(10) })
        }
        // The click goes through dispatchPurchase, which checks the gates again instead of relying
        // only on the button's enabled state.
        buyButton.setOnClickListener { dispatchPurchase() }
        addView(buyRow, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(dp(16), dp(8), dp(16), dp(12)) })
    }

    /**
     * Duplicate tier codes in result.tiers keep the last offer. An existing selection survives a
     * rebind; only a null selection takes the user's current tier.
     */
    fun bindCatalog(result: NobleCatalogDto) {
        catalog = result
        offersByCode = result.tiers.associateBy { it.code }
        if (selectedCode == null) selectedCode = result.currentTierCode
        val artworkList = result.tiers.map { it.artwork() }
        ContentMotion.present(this, if (artworkList.isEmpty()) "empty" else "ready")
        cancelSlide()
        // Tiers are ordered by sortOrder, so tab order and swipe order follow it rather than the
        // catalog's order.
        quoteLoading = false; tiers = artworkList.sortedBy { it.sortNo }; retryButton.isVisible = false
        // With no tiers, the panel clears tabs, perks, offers and the selection and shows the
        // empty message, so updateButtons leaves the buy button disabled.
        if (tiers.isEmpty()) {
            loadingText.text = "暂无爵位展示"; loadingText.isVisible = true; tabStrip.removeAllViews(); perksContainer.removeAllViews()
            offersByCode = mapOf(); selectedCode = null; updateButtons(); return
        }
        loadingText.isVisible = false
        // Clearing renderedCode makes selectTier rebuild the perks even when the same tier stays
        // selected, because offers or equipped state may have changed.
        renderedCode = null
        tabStrip.removeAllViews()
        tiers.forEach { tier ->
            tabStrip.addView(FrameLayout(context).apply {
                tag = "noble_tab_${tier.code}"
                contentDescription = "${tier.name}爵位"
                clipChildren = false
                addView(createImageView(tier.asset("BADGE")?.url), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Tapping the badge that is already selected previews it. Tapping another badge
                // selects it, but never during a purchase, and it animates only when the panel is
                // attached, has a width and animators are enabled.
                setOnClickListener {
                    if (tier.code == selectedCode) dispatchPreview(tier, "BADGE")
                    else if (!purchasing) selectTier(tier.code, this@NobleTierPanel.isAttachedToWindow && this@NobleTierPanel.width > 0 && ValueAnimator.areAnimatorsEnabled())
                }
            }, FrameLayout.LayoutParams(dp(160), dp(160), Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        }
        // If the kept code is not in the new tier list, the first tier by sortOrder is chosen. The
        // jump does not animate.
        val code = selectedCode?.takeIf { requested -> tiers.any { it.code == requested } } ?: tiers.first().code
        selectTier(code, false)
    }

    /**
     * A catalog load failed: with no tiers shown yet the loading line shows [message] and the retry
     * button (which runs onRetry); tiers already shown stay as they are.
     */
    fun showLoadFailed(message: String) {
        if (tiers.isNotEmpty()) return
        loadingText.text = message; loadingText.isVisible = true; retryButton.isVisible = true
    }

    /**
     * Starting a purchase freezes the panel: the slide stops, the carousel snaps to the selected
     * index, and the perks are made to match that selection.
     */
    fun setPurchasing(value: Boolean) {
        purchasing = value
        if (value) { cancelSlide(); position = findSelectedIndex().toFloat(); layoutCarousel(); syncPerksToSelection() }
        updateButtons()
    }

    /**
     * An unknown code returns with no change. oldIndex is read before selectedCode changes, so the
     * slide direction compares the old and new positions.
     */
    fun selectTier(code: String, animated: Boolean) {
        val target = tiers.indexOfFirst { it.code == code }.takeIf { it >= 0 } ?: return
        val oldIndex = findSelectedIndex(); selectedCode = code
        tabStrip.children.forEachIndexed { index, view -> view.isSelected = index == target }
        animateCarousel(target, animated)
        val tier = tiers[target]
        // resetPerkContainer zeroes the translation, so an animated selection restores the drag
        // offset and lets the perks glide back instead of jumping.
        val oldTranslation = perksContainer.translationX
        resetPerkContainer()
        if (animated) perksContainer.translationX = oldTranslation
        // Cross-fade only when another tier's perks are showing. Example: oldIndex 1 and target 3
        // give direction 1, so the old perks fade out 20dp to the left over 90ms, and the new ones
        // enter from 20dp to the right over 220ms.
        if (animated && renderedCode != null && renderedCode != code) {
            animating = true
            val token = animationToken
            val direction = if (target >= oldIndex) 1 else -1
            perksContainer.animate().alpha(0f).translationX(-direction * dp(20).toFloat()).setDuration(90L)
                .withEndAction {
                    // A newer selection or reset has bumped the token, so this end action must not
                    // render over that newer state.
                    if (token != animationToken) return@withEndAction
                    renderTier(tier); perksContainer.translationX = direction * dp(20).toFloat()
                    perksContainer.animate().alpha(1f).translationX(0f).setDuration(220L).setInterpolator(interpolator)
                        .withEndAction { if (token == animationToken) animating = false }.start()
                }.start()
        } else {
            // Same tier or not animated: rebuild only if needed, then snap or ease the leftover
            // drag offset back to zero.
            if (renderedCode != code) renderTier(tier)
            perksContainer.alpha = 1f
            // An offset of 0.5 px or less is snapped directly instead of being animated.
            if (animated && abs(oldTranslation) > 0.5f) {
                animating = true
                val token = animationToken
                perksContainer.animate().translationX(0f).setDuration(220L).setInterpolator(interpolator).withEndAction {
                    if (token == animationToken) animating = false
                }.start()
            } else perksContainer.translationX = 0f
        }
        // While a slide runs, moving keeps the buy button disabled. The slide's end listener calls
        // updateButtons again to enable it.
        updateButtons()
    }

    /**
     * Each badge is placed by its distance from position. Example at position 1: badge 1 has scale
     * 1, alpha 1 and elevation 2dp; badge 2 has scale 0.725, sits 0.43 of the strip width right
     * and 34dp down, with alpha 0.8; badge 3 is hidden. At distance 1.5 the alpha is 0.8 × 0.5 =
     * 0.4.
     */
    fun layoutCarousel() { tabStrip.children.forEachIndexed { index, view ->
        val distance = index - position; val absDistance = abs(distance)
        view.isVisible = absDistance < 1.999f; view.pivotX = dp(160) / 2f; view.pivotY = 0f
        val scaleValue = 1f - minOf(absDistance, 1f) * 0.275f
        view.scaleX = scaleValue; view.scaleY = scaleValue; view.translationX = distance * tabStrip.width * 0.43f
        view.translationY = minOf(absDistance, 1f) * dp(34); view.alpha = (1f - minOf(absDistance, 1f) * 0.20f) * (2f - absDistance).coerceIn(0f, 1f)
        view.translationZ = (1f - absDistance).coerceAtLeast(0f) * dp(2)
        // Only the centred badge and its direct neighbours are exposed to accessibility services;
        // farther ones hide their subtree.
        view.importantForAccessibility = if (absDistance <= 1.001f) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    } }

    private fun dispatchPreview(tier: NobleAssetTierDto, kind: String) {
        if (!moving) onPreview?.invoke(tier, kind)
    }

    /**
     * The status line appears only when the catalog has a current tier code. Its name comes from
     * that tier's offer, falling back to a default label, and expiresAt has its 'T' replaced by a
     * space and is cut to 16 characters (date plus hours:minutes).
     */
    private fun renderTier(tier: NobleAssetTierDto) {
        renderedCode = tier.code
        perksContainer.removeAllViews()
        catalog?.currentTierCode?.let { currentCode ->
            val name = offersByCode[currentCode]?.name ?: "贵族"
            val expiresAt = catalog?.expiresAt?.let { it.replace('T', ' ').take(16) }
            perksContainer.addView(createLabel("当前$name · ${expiresAt ?: ""}到期", 11, 0xFFB5A0CF.toInt(), false), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(dp(24), 0, dp(24), dp(12)) })
        }
        // The five perk categories always appear in this fixed order, and a category without an
        // asset for the tier is skipped, so the later non-null assertion never sees null.
        listOf("AVATAR_FRAME" to "爵位头像框", "CHAT_BUBBLE" to "爵位气泡", "NAMEPLATE" to "爵位尾灯/铭牌", "VEHICLE" to "爵位座驾", "UPGRADE_BANNER" to "升级飘屏").filter { tier.asset(it.first) != null }.forEach { (category, label) ->
            val asset = tier.asset(category)!!
            perksContainer.addView(LinearLayout(context).apply {
                tag = "noble_perk_$category"
                gravity = Gravity.CENTER_VERTICAL
                background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0xFF332052.toInt(), 0xFF633485.toInt())).apply { cornerRadius = dp(12).toFloat() }
                setPadding(dp(16), dp(12), dp(12), dp(12))
                addView(LinearLayout(context).apply { orientation = VERTICAL
                    addView(createLabel(label, 14, Color.WHITE, true))
                    val description = when (category) {
                        "AVATAR_FRAME" -> "专属头像装饰，彰显爵位身份"
                        "NAMEPLATE" -> "专属身份标识，展现爵位风采"
                        "VEHICLE" -> "专属座驾，点击预览入场效果"
                        "CHAT_BUBBLE" -> "爵位专属气泡，点击查看样式"
                        else -> "升爵成功时自动播报，非普通飘屏"
                    }
                    addView(createLabel(description, 10, 0xFFB5A0CF.toInt(), false), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(6) })
                }, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(createImageView(asset.url), LayoutParams(dp(72), dp(52)).apply { marginStart = dp(8) })
                // The toggle appears only on the user's current tier. An entry in equippedBenefits
                // decides the state. Without one, the benefit counts as enabled unless it is
                // listed in disabledBenefits.
                if (catalog?.currentTierCode == tier.code) {
                    val enabled = catalog!!.equippedBenefits[category] ?: !(catalog!!.disabledBenefits.contains(category))
                    // There are three labels: stop when enabled, enable when explicitly disabled,
                    // and use when equippedBenefits says false but the category is not in
                    // disabledBenefits.
                    val action = if (enabled) "停用" else if (catalog!!.disabledBenefits.contains(category)) "启用" else "使用"
                    // onBenefit receives the state before the tap, so the host flips it. The
                    // toggle's enabled state is fixed at render time and is not refreshed by
                    // updateButtons.
                    addView(createLabel(action, 12, Color.WHITE, false).apply { tag = "noble_toggle_$category"; gravity = Gravity.CENTER; isEnabled = !purchasing && !quoteLoading; contentDescription="${if (enabled)"停用" else "启用"}$label"; setOnClickListener { onBenefit?.invoke(tier.code, category, enabled) } }, LayoutParams(dp(44), dp(44)))
                }
                isClickable = true
                contentDescription = "预览${tier.name}$label"
                setOnClickListener { dispatchPreview(tier, category) }
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(dp(16), 0, dp(16), dp(10)) })
        }
        // The bonus card appears only when an offer exists for the tier. Amounts are grouped with
        // the China locale, so 12000 shows as 12,000.
        offersByCode[tier.code]?.let { offer ->
            perksContainer.addView(LinearLayout(context).apply {
                background = 0xFF25173D.toInt().let { GradientDrawable().apply { setColor(it); cornerRadius = dp(12).toFloat() } }
                setPadding(dp(16), dp(14), dp(16), dp(14))
                tag = "noble_bonus_card"
                listOf("开通赠送" to offer.openingCoins, "续费赠送" to offer.renewalCoins).forEach { (name, amount) -> addView(LinearLayout(context).apply { orientation = VERTICAL; addView(createLabel(name,11,0xFFC1ADD8.toInt(),false)); addView(createLabel(NumberFormat.getIntegerInstance(Locale.CHINA).format(amount), 18, 0xFFE8CDFF.toInt(), bold = true), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(6) }); addView(createLabel("附赠金币", 10, 0xFFA793BF.toInt(), false), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(4) }) }, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(dp(16), dp(4), dp(16), dp(12)) })
        }
        perksContainer.addView(
            createLabel("金币支付 · 每次30天\n升级按新档全价购买，不抵扣剩余时长；附赠金币不可兑换现金。", 10, 0xFFA894BF.toInt(), false).apply { setLineSpacing(dp(4).toFloat(), 1f) },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(dp(22), dp(2), dp(22), dp(18)) })
        // A newly rendered tier always starts scrolled to the top.
        scrollView.scrollTo(0, 0)
    }

    /**
     * Animations may have been cancelled while the panel was detached, so re-attaching snaps the
     * carousel, the perks and the button to the stored selection.
     */
    override fun onAttachedToWindow() { super.onAttachedToWindow(); position = findSelectedIndex().toFloat(); layoutCarousel(); syncPerksToSelection(); updateButtons() }
    override fun onDetachedFromWindow() { cancelSlide(); dialog?.dismiss(); dialog = null; super.onDetachedFromWindow() }
    /**
     * The gates are repeated here because a click can arrive after the state changed but before
     * updateButtons ran.
     */
    private fun dispatchPurchase() {
        val offer = selectedCode?.let { offersByCode[it] } ?: return
        if (offer.canPurchase && !purchasing && !quoteLoading && !moving) onPurchase?.invoke(offer)
    }

    /**
     * The button is enabled only with a purchasable offer whose priceCoins is positive and none of
     * the busy flags set. A null price counts as 0 and keeps the button disabled.
     */
    fun updateButtons() {
        val offer = selectedCode?.let { offersByCode[it] }
        buyButton.isEnabled = offer != null && offer.canPurchase && (offer.priceCoins ?: 0L) > 0L && !purchasing && !quoteLoading && !moving
        buyButton.alpha = if (buyButton.isEnabled) 1f else .5f
        buyButton.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0xFF8148BD.toInt(), 0xFFA560D5.toInt())).apply {
            cornerRadius = dp(23).toFloat(); setStroke(dp(1), 0xFFCE9AF0.toInt())
        }
        priceText.text = offer?.priceCoins?.let {
            "${NumberFormat.getIntegerInstance(Locale.CHINA).format(it)} 金币 / ${offer.durationDays}天"
        } ?: "正在获取价格"
        giftText.text = offer?.let {
            "${if (it.action == "RENEW") "续费" else "开通"}赠 ${NumberFormat.getIntegerInstance(Locale.CHINA).format(it.giftedCoins)} 金币"
        } ?: "请选择爵位并获取报价"
        // Branch order sets the priority: purchasing wins, then a missing offer or loading quote,
        // then an offer that cannot be bought, then the offer action.
        buyButton.text = when {
            purchasing -> "正在下单…"
            quoteLoading || offer == null -> "获取报价中"
            !offer.canPurchase -> "已开通更高档"
            offer.action == "RENEW" -> "立即续费"
            offer.action == "UPGRADE" -> "全价升级"
            else -> "立即开通"
        }
    }
    /**
     * Falls back to 0 when nothing matches, including when tiers is empty.
     */
    private fun findSelectedIndex() = tiers.indexOfFirst { it.code == selectedCode }.takeIf { it >= 0 } ?: 0
    /**
     * Leaves position wherever the slide stopped; callers that need a clean state then set
     * position themselves and call layoutCarousel.
     */
    private fun cancelSlide() { slideAnimator?.cancel(); slideAnimator = null; sliding = false; dragging = false; resetPerkContainer() }

    /**
     * The slide starts from the current fractional position, so a release in the middle of a drag
     * continues from the dragged spot over 280ms. Distances of 0.001 or less just snap.
     */
    private fun animateCarousel(target: Int, animated: Boolean) {
        slideAnimator?.cancel(); slideAnimator = null
        sliding = animated && abs(position - target) > 0.001f
        if (sliding) {
            val animator = ValueAnimator.ofFloat(position, target.toFloat()).apply {
                duration = 280L; interpolator = this@NobleTierPanel.interpolator
                addUpdateListener { position = it.animatedValue as Float; layoutCarousel() }
                addListener(object : AnimatorListenerAdapter() {
                    // Cancelling an Android animator also fires onAnimationEnd. This flag keeps a
                    // replaced slide from snapping position or clearing the newer slideAnimator.
                    private var canceled = false
                    override fun onAnimationEnd(animation: Animator) { if (canceled) return; sliding = false; slideAnimator = null; position = target.toFloat(); layoutCarousel(); updateButtons() }
                    override fun onAnimationCancel(animation: Animator) { canceled = true }
                })
            }
            animator.start(); slideAnimator = animator
        } else { position = target.toFloat(); layoutCarousel() }
    }
    // The token lets end actions of cancelled perk animations see that they are stale.
    private fun resetPerkContainer() { animationToken++; perksContainer.animate().cancel(); animating = false; perksContainer.alpha = 1f; perksContainer.translationX = 0f }
    /**
     * Rebuilds the perks only when the selected tier differs from the rendered one; with no
     * matching tier it does nothing.
     */
    private fun syncPerksToSelection() { tiers.firstOrNull { it.code == selectedCode }?.takeIf { renderedCode != it.code }?.let { renderTier(it) } }
    /**
     * The result is truncated toward zero: at density 1.5, dp(23) is 34 px, not 35.
     */
    fun dp(value: Int) = (value * density).toInt()
    private fun createLabel(text: String, size: Int, color: Int, bold: Boolean) = TextView(context).apply {
        this.text = text; textSize = size.toFloat(); setTextColor(color); includeFontPadding = false; typeface = FontApplier.typefaceForStyle(if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
    /**
     * A null or blank url leaves the image empty, and the image is always hidden from
     * accessibility because labels around it describe it.
     */
    private fun createImageView(url: String?) = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        if (!url.isNullOrBlank()) imageBinder(this, url)
    }

    // The settle step (app.image.decode.BranchingInvoker kind 12) reads the panel through these:
    // locked while a purchase runs, the carousel slide as its animator, the perks built for the
    // rendered tier as the applied one, and the selected tier's index as the target position.
    val isLocked: Boolean get() = purchasing
    var animator: ValueAnimator?
        get() = slideAnimator
        set(value) { slideAnimator = value }
    var isAnimating: Boolean
        get() = sliding
        set(value) { sliding = value }
    /** Ends a drag in progress and puts the perks back in place. */
    fun stopScroll() { dragging = false; resetPerkContainer() }
    val appliedCode: String? get() = renderedCode
    fun applyTier(tier: NobleAssetTierDto) = renderTier(tier)
    /** Settled means no drag is in progress. */
    var isSettled: Boolean
        get() = !dragging
        set(value) { dragging = !value }
    val targetPosition: Float get() = findSelectedIndex().toFloat()
    fun refreshTiers() { layoutCarousel(); updateButtons() }

    companion object {
        /** A tier tab's tap (ClickListener kind 23): selects that tier with the slide. */
        fun onTierClick(tier: NobleAssetTierDto, panel: NobleTierPanel) = panel.selectTier(tier.code, true)

        /** The buy button's tap (HostClickListener mode 1): buys the selected tier's offer. */
        @JvmStatic
        fun dispatchPurchase(panel: NobleTierPanel) = panel.dispatchPurchase()
    }
}
