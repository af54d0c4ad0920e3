/*
 * Binds the shop-related design pages to their views. bindPage switches on the page's serial
 * number and wires each layout's buttons, tab pagers, lists and lifecycle observers, launching
 * loaders on the view lifecycle scope where data has to be fetched. The helpers below render
 * shared pieces: searchable fan rows, the gift purchase dialog's name, price and duration buttons,
 * the dress button states, coupon tickets and a centred empty-state message. State shared by a
 * page's listeners lives in Ref.ObjectRef and Ref.BooleanRef holders, so every callback built for
 * that page reads and writes the same gift, item or loading flag. DressEquipStore is global and is
 * emptied whenever dress page 54 or 55 binds.
 */
@file:JvmName("ShopPageKt")

package app.gift2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil.load
import coil.transform.CircleCropTransformation

import com.opensource.svgaplayer.SVGAImageView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.ProfileUserRowDto
import com.brinobex.voice.core.network.UserCouponView
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.mall.CouponTicketLayout

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.actions.CouponClickAction
import app.clicks.SeatActionLambda
import app.checkout.NobleRetryAction
import app.checkout.RechargeOrderCreator
import app.adapter.ClickListener
import app.dress.EquipClickListener
import app.media.OssUrlUtils
import app.misc.AppUtil
import app.home.RoomPanelActions as NoblePurchaseAction
import app.pages.NoblePage
import app.pages.WealthCardPage
import app.preview.GiftPreviewAttachListener
import app.callbacks.ApplicationSupplier as NoblePriceProvider
import app.recharge.RechargeCheckout
import app.ui.ClickDispatcher
import app.ui.EditorActionListener
import app.ui.TextChangeListener
import app.wealth.WealthCardPriceProvider
import app.gift2.RechargeOrderFilter.ALWAYS_FALSE as NoblePayAction
import app.gift2.WalletCallback as NobleRenderer
import app.gift2.NobleTierLauncher as NobleBenefitAction
import app.gift2.WindowStyleObserver as NobleLifecycleObserver
import app.gift2.RechargeOrderHandler as WealthCardPayAction
import app.gift2.ImagePickHandler as WealthCardRenderer
import app.gift2.PaymentMethodClickListener2 as WealthCardBuyClickListener
import app.gift2.LifecycleActions as WealthCardLifecycleObserver
import com.brinobex.voice.core.network.WealthCardDto
import com.brinobex.voice.core.network.NobleAssetTierDto
import com.brinobex.voice.core.network.NobleOfferDto
import ui.home.CouponUseAction
import ui.home.DesignPageFragment
import ui.home.GiftCoverUtils
import ui.home.GiftSelectionState
import ui.home.DressEquipStore
import ui.home.GiftTabController
import ui.home.SelectedGiftViewModel

@JvmField
val pageSerials: Set<Int> = setOf(54, 55, 93, 100, 116, 117, 118, 119, 120, 121, 122, 123)

/**
 * Rebuilds the container from list on every call, so it can run on each keystroke. A fan stays if
 * the trimmed search text is empty or is found, ignoring case, in the nickname or showId. For
 * example, " ab " trims to "ab" and keeps nickname "Abby". A null search field keeps every fan.
 */
fun filterAndShowFans(search: EditText?, list: ArrayList<ProfileUserRowDto>, fragment: DesignPageFragment, container: LinearLayout) {
    val keyword = search?.text?.toString()
    val filtered = ArrayList<ProfileUserRowDto>()
    for (fan in list) {
        val query = keyword?.trim() ?: ""
        if (query.isEmpty() ||
            (fan.nickname ?: "").contains(query, true) ||
            (fan.showId ?: "").contains(query, true)
        ) {
            filtered.add(fan)
        }
    }
    // Only picks the empty message: a non-blank search gets the "no results" string resource,
    // otherwise the fixed "暂无粉丝" text is shown.
    val searching = keyword != null && !keyword.isBlank()
    // Clearing first stops rows from earlier calls stacking up under the new result.
    container.removeAllViews()
    if (filtered.isEmpty()) {
        val context = container.context
        val message = if (searching) container.context.getString(R.string.ui_relation_search_empty) else "暂无粉丝"
        val empty = TextView(context)
        empty.setTextColor(context.getColor(R.color.voice_text_hint))
        empty.textSize = 13f
        empty.gravity = Gravity.CENTER
        // Padding is in raw pixels, not dp.
        empty.setPadding(0, 80, 0, 80)
        empty.text = message
        container.addView(empty)
        return
    }

    val inflater = LayoutInflater.from(container.context)
    for (fan in filtered) {
        // attachToRoot is false because the row is added explicitly after its views are bound.
        val row = inflater.inflate(R.layout.item_w6_fan_row, container, false)
        // A missing or blank nickname falls back to "用户" plus StringUtils.userIdSuffix of the userId.
        row.findViewById<TextView>(R.id.tv_name).text =
            fan.nickname?.takeIf { !it.isBlank() } ?: "用户" + app.util5.StringUtils.userIdSuffix(fan.userId)
        // The avatar is loaded only when a URL exists; a null avatarUrl leaves the layout's
        // default image in place.
        val avatarUrl = fan.avatarUrl?.let { OssUrlUtils.toFullUrl(it) }
        if (avatarUrl != null) {
            row.findViewById<ImageView>(R.id.iv_avatar)?.load(avatarUrl) {
                transformations(CircleCropTransformation())
            }
        }
        // Each follow button gets its own listener that carries that row's fan.
        row.findViewById<View>(R.id.btn_follow)?.setOnClickListener(ClickListener(20, fragment, fan))
        container.addView(row)
    }
}

/**
 * With a null item, both URLs passed to loadCoverSimple are null.
 */
fun bindGiftPreview(coverView: ImageView?, svgaView: SVGAImageView?, item: GiftItem?) {
    GiftCoverUtils.loadCoverSimple(coverView, svgaView, item?.iconUrl, item?.animUrl)
}

fun createHintView(view: View, text: String): TextView {
    return TextView(view.context).apply {
        setText(text)
        // 0xFF3B2416 is above Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the same ARGB
        // bits as a colour int.
        setTextColor(0xFF3B2416.toInt())
        textSize = 14f
        setPadding(24, 20, 24, 20)
    }
}

/**
 * Serials without a branch here bind nothing. Branches that return early on a missing view leave
 * bindPage itself, which is harmless because each branch is the last statement.
 */
fun bindPage(fragment: DesignPageFragment, root: View, page: DesignPage) {
    when (page.serial) {
        54 -> {
            // Emptying the global owned and equipped sets makes the first render below treat every
            // item as not owned and not equipped.
            DressEquipStore.giftIds = emptySet()
            DressEquipStore.typeToId = emptyMap()
            // The view model is scoped to this fragment's store, so bindPreview, the tab
            // controller, the resume observer and the buy button all share one instance.
            val viewModel = ViewModelProvider(
                fragment.viewModelStore,
                fragment.defaultViewModelProviderFactory,
                fragment.defaultViewModelCreationExtras
            )[SelectedGiftViewModel::class.java]
            root.findViewById<View>(R.id.btn_back)?.setOnClickListener(ClickDispatcher(fragment, 21))
            val ownershipText = root.findViewById<TextView>(R.id.tv_dress_source)
            val statusText = root.findViewById<TextView>(R.id.tv_dress_status)
            val confirmButton = root.findViewById<TextView>(R.id.btn_buy)
            bindPreview(fragment, root, viewModel)
            val owner = fragment.viewLifecycleOwner
            val selected = viewModel.selectedGiftLive
            // Observing with the view lifecycle owner drops the observer when the view is
            // destroyed, even if the fragment lives on.
            selected.observe(owner) { item ->
                renderDressShelfState(confirmButton, ownershipText, statusText, fragment, item as GiftItem?)
            }
            // Tab titles and type keys are passed in matching order.
            GiftTabController(
                fragment,
                root,
                R.id.tabs_dress,
                R.id.pager_dress,
                arrayOf("头像框", "座驾", "气泡", "靓号"),
                arrayOf("AVATAR_FRAME", "VEHICLE", "CHAT_BUBBLE", "FANCY_NO"),
                "暂无商品",
                "dress_shelf"
            ).bind(viewModel)
            // Added to the view lifecycle, so it goes away together with this view.
            fragment.viewLifecycleOwner.lifecycle.addObserver(
                ResumeObserver(fragment, viewModel, confirmButton, ownershipText, statusText, 0)
            )
            confirmButton?.setOnClickListener(ClickListener(21, viewModel, fragment))
            // Renders right away from the current value, so the views are filled while binding and
            // not only when the observer first gets a value.
            renderDressShelfState(confirmButton, ownershipText, statusText, fragment, selected.value as GiftItem?)
        }
        // Same setup as page 54, but with an equip button, no ownership text and an extra
        // FLY_SCREEN tab.
        55 -> {
            DressEquipStore.giftIds = emptySet()
            DressEquipStore.typeToId = emptyMap()
            val viewModel = ViewModelProvider(
                fragment.viewModelStore,
                fragment.defaultViewModelProviderFactory,
                fragment.defaultViewModelCreationExtras
            )[SelectedGiftViewModel::class.java]
            root.findViewById<View>(R.id.btn_back)?.setOnClickListener(ClickDispatcher(fragment, 20))
            val statusText = root.findViewById<TextView>(R.id.tv_dress_status)
            val confirmButton = root.findViewById<TextView>(R.id.btn_equip)
            bindPreview(fragment, root, viewModel)
            val owner = fragment.viewLifecycleOwner
            val selected = viewModel.selectedGiftLive
            selected.observe(owner) { item ->
                renderOwnedDressState(confirmButton, statusText, fragment, item as GiftItem?)
            }
            GiftTabController(
                fragment,
                root,
                R.id.tabs_dress,
                R.id.pager_dress,
                arrayOf("头像框", "座驾", "气泡", "飘屏", "靓号"),
                arrayOf("AVATAR_FRAME", "VEHICLE", "CHAT_BUBBLE", "FLY_SCREEN", "FANCY_NO"),
                "暂无装扮",
                "own_select"
            ).bind(viewModel)
            confirmButton?.setOnClickListener(EquipClickListener(viewModel, fragment, confirmButton, statusText, 1))
            renderOwnedDressState(confirmButton, statusText, fragment, selected.value as GiftItem?)
        }
        93 -> {
            // The root must actually be a NobleTierPanel; any other view throws ClassCastException
            // here.
            val sheet = root as NobleTierPanel
            val activity = fragment.requireActivity()
            val app = activity.application as VoiceApplication
            val owner = fragment.viewLifecycleOwner
            sheet.findViewById<TextView>(R.id.tv_page_title).text = "爵位"
            // Remember the status bar appearance so it can be restored when the page goes away
            val lightStatusBars =
                WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars
            // Forces dark-background status bar icons while the page is shown. The earlier value
            // is handed to the lifecycle observer below.
            WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
            sheet.findViewById<View>(R.id.btn_back)?.setOnClickListener(ActivityClickListener(activity, 0))

            // These three flags are shared by the checkout renderer, the benefit, retry and
            // purchase actions, the lifecycle observer and NoblePage.refresh, so a change made by
            // one is seen by all of them.
            val tier = Ref.BooleanRef()
            val profileMonth = Ref.BooleanRef()
            val actionsVisible = Ref.BooleanRef()
            val prefs = activity.getSharedPreferences("noble_checkout", Context.MODE_PRIVATE)
            // One checkout per bind, tagged "NOBLE", with the private "noble_checkout" preferences
            // passed to its renderer.
            val checkout = RechargeCheckout(
                fragment,
                NoblePriceProvider(app, 4),
                RechargeOrderCreator(app, null, 1),
                NoblePayAction,
                NobleRenderer(app, prefs, tier, actionsVisible, profileMonth, sheet, owner, fragment),
                "NOBLE"
            )
            // The casts to function types are checked only against the function interface at
            // runtime, because generic parameter types are erased.
            sheet.onBenefit = NobleBenefitAction(app, tier, actionsVisible, sheet, owner, fragment, profileMonth) as (String, String, Boolean) -> Unit
            sheet.onRetry = NobleRetryAction(checkout, tier, actionsVisible, profileMonth, app, sheet, owner, fragment)
            sheet.onPreview = SeatActionLambda(3, sheet) as (NobleAssetTierDto, String) -> Unit
            sheet.onPurchase =
                NoblePurchaseAction(app, tier, actionsVisible, activity, fragment, sheet, owner, prefs, profileMonth) as (NobleOfferDto) -> Unit
            owner.lifecycle.addObserver(
                NobleLifecycleObserver(activity, tier, actionsVisible, profileMonth, app, sheet, owner, fragment, lightStatusBars)
            )
            // Initial load. Later refreshes go through the actions and the observer, which hold
            // the same flags.
            NoblePage.refresh(tier, actionsVisible, profileMonth, app, sheet, owner, fragment)
        }
        100 -> {
            val container = root.findViewById<LinearLayout>(R.id.list_fans)
            if (container != null) {
                val search = root.findViewById<EditText>(R.id.et_search)
                // Starts empty. The loader fills it and then calls loader, so both the text
                // listeners and the load see the same list object.
                val list = ArrayList<ProfileUserRowDto>()
                // Both typing and the editor action re-run the filter against the list's current
                // contents.
                // A function reference, as TextChangeListener and EditorActionListener take it.
                fun refilter() = filterAndShowFans(search, list, fragment, container)
                val action = ::refilter
                if (search != null) {
                    search.addTextChangedListener(TextChangeListener(action))
                    search.setOnEditorActionListener(EditorActionListener(action, 0))
                }
                // Same effect as refilter, passed to FollowerLoader as a lambda to run after
                // loading.
                val loader = { filterAndShowFans(search, list, fragment, container) }
                val app = fragment.requireActivity().application as VoiceApplication
                // Runs in the view lifecycle scope, so the load is cancelled if the view is
                // destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    FollowerLoader(app, fragment, list, loader).load()
                }
            }
        }
        116 -> {
            // Unlike the dress pages, no SelectedGiftViewModel is created here, so bind gets null.
            GiftTabController(
                fragment,
                root,
                R.id.tabs_backpack,
                R.id.pager_backpack,
                arrayOf("动效礼物", "头像框", "座驾", "气泡", "飘屏", "靓号"),
                arrayOf("ANIMATED", "AVATAR_FRAME", "VEHICLE", "CHAT_BUBBLE", "FLY_SCREEN", "FANCY_NO"),
                "暂无装扮",
                "backpack"
            ).bind(null)
            root.findViewById<View>(R.id.btn_compose)?.setOnClickListener(ClickDispatcher(fragment, 18))
        }
        117 -> {
            // One dispatcher instance serves the overlay, cancel and close views, so all three
            // close the dialog the same way.
            val closeAction = ClickDispatcher(fragment, 19)
            root.findViewById<View>(R.id.overlay_root)?.setOnClickListener(closeAction)
            root.findViewById<View>(R.id.btn_dialog_cancel)?.setOnClickListener(closeAction)
            root.findViewById<View>(R.id.btn_close)?.setOnClickListener(closeAction)

            val nameView = root.findViewById<TextView>(R.id.tv_buy_name)
            val priceView = root.findViewById<TextView>(R.id.tv_buy_price)
            val coverView = root.findViewById<ImageView>(R.id.cover)
            val svgaView = root.findViewById<SVGAImageView>(R.id.svga_cover)
            val durationGroup = root.findViewById<RadioGroup>(R.id.rg_duration)
            val durationOnly = root.findViewById<View>(R.id.row_buy_actions)
            val divider = root.findViewById<View>(R.id.divider_buy_actions)
            val day1 = root.findViewById<RadioButton>(R.id.rb_day_1)
            val day7 = root.findViewById<RadioButton>(R.id.rb_day_7)
            val day30 = root.findViewById<RadioButton>(R.id.rb_day_30)
            root.addOnAttachStateChangeListener(GiftPreviewAttachListener(6, svgaView))

            // A null targetId becomes "", which splits into one empty segment.
            val payload = fragment.targetId ?: ""
            // Payload format: [origin:]type:giftId
            val segments = payload.split(":", limit = 3)
            // Backpack mode is set either by the shared selection state or by a payload that
            // starts with "backpack".
            val repeat = GiftSelectionState.type == "backpack" || segments.firstOrNull() == "backpack"
            // These holders let bindGiftInfo, the duration listener, GiftDetailLoader and the buy
            // listener share one current gift and one list of duration variants.
            val gift = Ref.ObjectRef<GiftItem?>()
            gift.element = GiftSelectionState.gift
            val durationPrices = Ref.ObjectRef<List<GiftItem>>()
            durationPrices.element = GiftSelectionState.gifts
            val current = gift.element
            // With a preselected gift the dialog fills at once; otherwise the views keep their
            // layout defaults until GiftDetailLoader runs.
            if (current != null) {
                bindGiftInfo(gift, nameView, priceView, repeat, fragment, coverView, svgaView, current)
                bindDurationButtons(
                    gift, repeat, durationGroup, day1, day7, day30, durationPrices,
                    nameView, priceView, fragment, coverView, svgaView
                )
                // The duration row and its divider are shown only outside backpack mode.
                durationOnly?.visibility = if (!repeat) View.VISIBLE else View.GONE
                divider?.visibility = if (!repeat) View.VISIBLE else View.GONE
            }

            // Example: "mall:VEHICLE:42" gives lookupId "42" and origin "VEHICLE". "VEHICLE:42"
            // gives the same result. "42" has no colon, so substringAfter returns the whole
            // payload. With limit 3, "a:b:c:d" gives lookupId "c:d".
            val lookupId = when {
                segments.size >= 3 -> segments[2]
                segments.size == 2 -> segments[1]
                else -> payload.substringAfter(':', payload)
            }
            val origin = when {
                segments.size >= 3 -> segments[1]
                segments.size == 2 -> segments[0]
                else -> gift.element?.giftType ?: ""
            }
            // && binds tighter than ||, so this fetches when there is no gift, or when there are
            // no duration variants outside backpack mode, and then only if origin is non-blank.
            // Example: gift set, gifts empty, repeat false, origin "VEHICLE" leads to a fetch.
            if ((gift.element == null || durationPrices.element.isEmpty() && !repeat) && !origin.isBlank()) {
                val app = fragment.requireActivity().application as VoiceApplication
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    GiftDetailLoader(
                        app, origin, durationPrices, lookupId, gift, nameView, priceView, repeat, fragment,
                        coverView, svgaView, durationGroup, day1, day7, day30, durationOnly, divider
                    )()
                }
            }

            // The listener holds the Ref, so a click buys whatever gift is current at that moment,
            // including one set later by the loader or a duration change.
            root.findViewById<View>(R.id.btn_buy)?.setOnClickListener(ProfileEditClickListener(0, fragment, gift, root))
        }
        118 -> {
            root.findViewById<View>(R.id.btn_help)?.setOnClickListener(ClickDispatcher(fragment, 22))
            val grid = root.findViewById<LinearLayout>(R.id.grid_items) ?: return
            val value = root.findViewById<TextView>(R.id.tv_gift_value)
            val app = fragment.requireActivity().application as VoiceApplication
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                CraftBoardLoader(value, grid, root, app, fragment).load()
            }
        }
        120 -> {
            // A null targetId is passed on as "".
            val animationId = fragment.targetId ?: ""
            val grid = root.findViewById<LinearLayout>(R.id.grid_items)
            val submitButton = root.findViewById<View>(R.id.btn_submit)
            val app = fragment.requireActivity().application as VoiceApplication
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                CraftPreviewBinder(grid, root, submitButton, app, animationId, fragment)()
            }
        }
        121 -> {
            val buy = root.findViewById<View>(R.id.btn_buy) ?: return
            val summary = root.findViewById<TextView>(R.id.tv_wealth_info) ?: return
            val app = fragment.requireActivity().application as VoiceApplication
            val owner = fragment.viewLifecycleOwner
            val prefs = fragment.requireContext().getSharedPreferences("wealth_card_checkout", Context.MODE_PRIVATE)
            val item = Ref.ObjectRef<WealthCardDto?>()
            val loading = Ref.BooleanRef()
            val pending = Ref.BooleanRef()
            // The pay action receives the Ref before its element is assigned, because it has to be
            // built inside the checkout's own constructor call. It can only read the checkout
            // after this assignment completes.
            val checkout = Ref.ObjectRef<RechargeCheckout>()
            checkout.element = RechargeCheckout(
                fragment,
                WealthCardPriceProvider(app),
                RechargeOrderCreator(app, null, 2),
                WealthCardPayAction(0, fragment, checkout),
                WealthCardRenderer(prefs, app, pending, loading, owner, fragment, root, item, summary, buy),
                "WEALTH_CARD"
            )
            buy.setOnClickListener(
                WealthCardBuyClickListener(loading, pending, item, fragment, root, owner, app, summary, buy, prefs, checkout)
            )
            owner.lifecycle.addObserver(
                WealthCardLifecycleObserver(pending, loading, owner, fragment, root, app, item, summary, buy)
            )
            // Initial render. The buy listener and the lifecycle observer refresh later through
            // the same flags and item holder.
            WealthCardPage.refresh(pending, loading, owner, fragment, root, app, item, summary, buy)
        }
        122 -> {
            val listRoot = root.findViewById<LinearLayout>(R.id.list_coupons) ?: return
            val app = fragment.requireActivity().application as VoiceApplication
            // A fresh loading flag per bind means the overlapping-load guard in loadCoupons covers
            // only this page instance.
            loadCoupons(Ref.BooleanRef(), listRoot, fragment, app)
        }
        123 -> GiftTabController(
            fragment,
            root,
            R.id.tabs_mall,
            R.id.pager_mall,
            arrayOf("头像框", "座驾", "气泡", "靓号"),
            arrayOf("AVATAR_FRAME", "VEHICLE", "CHAT_BUBBLE", "FANCY_NO"),
            "暂无商品",
            "mall"
        ).bind(null)
    }
}

/**
 * Storing item in gift first keeps every holder of the Ref in step with what is shown. A blank
 * name shows "商品名称". A positive price is formatted by AppUtil. At zero price, backpack mode shows
 * "有效至 " plus the first 10 characters of the giftKey, for example "abcdefghijklmno" becomes "有效至
 * abcdefghij". Without a giftKey, or outside backpack mode, the placeholder string is shown.
 */
fun bindGiftInfo(
    gift: Ref.ObjectRef<GiftItem?>,
    nameView: TextView?,
    priceView: TextView?,
    repeat: Boolean,
    fragment: DesignPageFragment,
    coverView: ImageView?,
    svgaView: SVGAImageView?,
    item: GiftItem
) {
    gift.element = item
    nameView?.text = if (item.name.isBlank()) "商品名称" else item.name
    priceView?.text = if (repeat) {
        if (item.priceCoinMinor > 0L) {
            AppUtil.formatGiftPrice(item.durationDays, item.giftType, item.priceCoinMinor)
        } else {
            GiftSelectionState.giftKey?.let { "有效至 " + it.take(10) }
                ?: fragment.getString(R.string.ui_amount_placeholder)
        }
    } else {
        if (item.priceCoinMinor > 0L) {
            AppUtil.formatGiftPrice(item.durationDays, item.giftType, item.priceCoinMinor)
        } else {
            fragment.getString(R.string.ui_amount_placeholder)
        }
    }
    GiftCoverUtils.loadCoverSimple(coverView, svgaView, item.iconUrl, item.animUrl)
}

/**
 * Hides the group in backpack mode and for ANIMATED gifts, and returns before any listener is
 * attached. Otherwise it enables the buttons that have a price, checks one of them, and may
 * replace gift with a copy for that duration.
 */
fun bindDurationButtons(
    gift: Ref.ObjectRef<GiftItem?>,
    repeat: Boolean,
    group: RadioGroup?,
    button1: RadioButton?,
    button7: RadioButton?,
    button30: RadioButton?,
    fallbackGift: Ref.ObjectRef<List<GiftItem>>,
    nameView: TextView?,
    priceView: TextView?,
    fragment: DesignPageFragment,
    coverView: ImageView?,
    svgaView: SVGAImageView?
) {
    // A null gift gives a null giftType, which is not "ANIMATED", so the group still shows unless
    // repeat is true.
    val visible = !repeat && gift.element?.giftType != "ANIMATED"
    group?.visibility = if (visible) View.VISIBLE else View.GONE
    if (!visible) {
        return
    }

    // Prices per duration come from the item itself, else from the loaded duration variants
    val prices: Map<Int, Long> = gift.element?.let { current ->
        current.durationPrices
            .filter { (it.days == 1 || it.days == 7 || it.days == 30) && it.priceCoinMinor > 0L }
            .associate { it.days to it.priceCoinMinor }
            .ifEmpty {
                // Used only when the item's own durationPrices give no valid entry. Only 1, 7 and
                // 30 days with a positive price count. If a day appears twice, associate keeps the
                // last one.
                fallbackGift.element
                    .filter { (it.durationDays == 1 || it.durationDays == 7 || it.durationDays == 30) && it.priceCoinMinor > 0L }
                    .associate { it.durationDays to it.priceCoinMinor }
            }
    } ?: emptyMap()

    // Example: prices {1=100, 30=2000} enable the 1- and 30-day buttons and dim the 7-day button.
    setDurationButtonState(button1, prices, 1)
    setDurationButtonState(button7, prices, 7)
    setDurationButtonState(button30, prices, 30)

    // Keeps the item's own duration if it has a price, else takes the first key in map order.
    // Example: an item of 7 days with prices {1, 30} selects 1. An empty map gives null, and then
    // nothing is checked.
    val selectedDuration = gift.element?.durationDays?.takeIf { it in prices } ?: prices.keys.firstOrNull()
    // Detaching the listener first stops the checks below from firing GiftDayCheckedListener and
    // rebinding twice.
    group?.setOnCheckedChangeListener(null)
    when (selectedDuration) {
        1 -> button1?.isChecked = true
        7 -> button7?.isChecked = true
        30 -> button30?.isChecked = true
    }
    // Example: an item of 7 days switched to 1 becomes a copy with durationDays 1 and
    // priceCoinMinor 100, so the price text matches the checked button.
    if (selectedDuration != null && gift.element?.durationDays != selectedDuration) {
        val updated = gift.element?.copy(durationDays = selectedDuration, priceCoinMinor = prices[selectedDuration] ?: 0L)
        gift.element = updated
        if (updated != null) {
            bindGiftInfo(gift, nameView, priceView, repeat, fragment, coverView, svgaView, updated)
        }
    }
    group?.setOnCheckedChangeListener(
        GiftDayCheckedListener(prices, gift, nameView, priceView, repeat, fragment, coverView, svgaView)
    )
}

/**
 * A null button is skipped. A disabled button stays visible at 35% opacity.
 */
fun setDurationButtonState(button: RadioButton?, prices: Map<Int, Long>, days: Int) {
    val radio = button ?: return
    val enabled = prices.containsKey(days)
    radio.isEnabled = enabled
    radio.alpha = if (enabled) 1f else 0.35f
}

/**
 * The flag is set before launching, so a second call during a load returns at once. The "loading"
 * message stays until CouponLoader replaces the list.
 */
fun loadCoupons(loading: Ref.BooleanRef, listRoot: LinearLayout, fragment: DesignPageFragment, app: VoiceApplication) {
    if (loading.element) {
        return
    }
    loading.element = true
    showEmptyMessage(listRoot, "优惠券加载中…", null)
    val owner = fragment.viewLifecycleOwner
    owner.lifecycleScope.launch {
        CouponLoader(app, listRoot, loading, fragment).load()
    }
}

/**
 * The button is disabled when nothing is selected. Equipped wins over owned in the status text.
 * Ownership is checked directly on the giftIds set, while the equipped check goes through
 * DressEquipStore.containsGift. The button offers equip only for owned items, else obtain.
 */
fun renderDressShelfState(
    confirmButton: TextView?,
    ownershipText: TextView?,
    statusText: TextView?,
    fragment: DesignPageFragment,
    item: GiftItem?
) {
    confirmButton?.isEnabled = item != null
    if (item == null) {
        ownershipText?.text = "获取途径：个性商城"
        statusText?.text = "请选择装扮"
        confirmButton?.text = fragment.getString(R.string.ui_dress_obtain)
        return
    }
    val owned = DressEquipStore.giftIds.contains(item.giftId)
    val equipped = DressEquipStore.containsGift(item.giftId)
    ownershipText?.text = "获取途径：个性商城"
    statusText?.text = if (equipped) {
        fragment.getString(R.string.ui_dress_equipped)
    } else if (owned) {
        "已获得"
    } else {
        "未获得"
    }
    confirmButton?.text = fragment.getString(if (owned) R.string.ui_dress_equip else R.string.ui_dress_obtain)
}

/**
 * Shows the equipped string when the item is equipped, else the item's name. With nothing
 * selected, the button is disabled and a prompt is shown.
 */
fun renderOwnedDressState(confirmButton: TextView?, statusText: TextView?, fragment: DesignPageFragment, item: GiftItem?) {
    confirmButton?.isEnabled = item != null
    if (item == null) {
        statusText?.text = "请选择装扮"
        return
    }
    statusText?.text = if (DressEquipStore.containsGift(item.giftId)) fragment.getString(R.string.ui_dress_equipped) else item.name
}

/** The dress shelf's button and texts, under the name the page callbacks call: see renderDressShelfState. */
fun bindEquipActions(
    confirmButton: TextView?,
    ownershipText: TextView?,
    statusText: TextView?,
    fragment: DesignPageFragment,
    item: GiftItem?
) = renderDressShelfState(confirmButton, ownershipText, statusText, fragment, item)

/** The owned-dress button and status, under the name the page callbacks call: see renderOwnedDressState. */
fun bindObtainedActions(confirmButton: TextView?, statusText: TextView?, fragment: DesignPageFragment, item: GiftItem?) =
    renderOwnedDressState(confirmButton, statusText, fragment, item)

/**
 * A second observer on the same LiveData, so the preview updates alongside the button states when
 * the selection changes.
 */
fun bindPreview(fragment: DesignPageFragment, root: View, viewModel: SelectedGiftViewModel) {
    val image = root.findViewById<ImageView>(R.id.preview_cover)
    val svga = root.findViewById<SVGAImageView>(R.id.preview_svga)
    val owner = fragment.viewLifecycleOwner
    viewModel.selectedGiftLive.observe(owner) { item ->
        bindGiftPreview(image, svga, item as GiftItem?)
    }
    root.addOnAttachStateChangeListener(GiftSvgAttachListener(viewModel, image, svga))
}

/**
 * Replaces all content with one centred message. With a null onClick, no listener is set and the
 * message is not made clickable.
 */
fun showEmptyMessage(container: LinearLayout, text: String, onClick: (() -> Unit)?) {
    container.removeAllViews()
    val message = TextView(container.context)
    message.text = text
    message.setTextColor(0xFF766BFF.toInt())
    message.textSize = 14f
    message.typeface = ResourcesCompat.getFont(message.context, R.font.pingfang_sc_regular)
    message.gravity = Gravity.CENTER
    // 48 dp converted to pixels; at density 3.0 that is 144 px of padding above and below.
    val padding = (48 * message.resources.displayMetrics.density).toInt()
    message.setPadding(0, padding, 0, padding)
    if (onClick != null) {
        message.setOnClickListener { onClick.invoke() }
    }
    container.addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
}

/**
 * The returned Job lets the caller cancel or wait for the work. It runs in the view lifecycle
 * scope, so it is cancelled when the view is destroyed.
 */
fun launchGiftAction(fragment: DesignPageFragment, item: GiftItem, doUnequip: Boolean, onDone: () -> Unit): Job {
    val app = fragment.requireActivity().application as VoiceApplication
    return fragment.viewLifecycleOwner.lifecycleScope.launch {
        DressEquipper(item, doUnequip, app, fragment, onDone).equip()
    }
}

/** Equips (or, with doUnequip, takes off) a dress, under the name the guild's dress button calls: see launchGiftAction. */
fun bindPurchase(fragment: DesignPageFragment, item: GiftItem, doUnequip: Boolean, onDone: () -> Unit): Job =
    launchGiftAction(fragment, item, doUnequip, onDone)

fun Fragment.requireMainActivity(): MainActivity {
    // Throws IllegalStateException if the fragment is detached, or ClassCastException if the host
    // activity is not a MainActivity.
    return requireActivity() as MainActivity
}

/**
 * Pops the parent manager's back stack when it has entries; popBackStack is asynchronous.
 * Otherwise the back press goes to the activity's dispatcher, so its own callbacks still apply.
 */
fun navigateBack(fragment: Fragment) {
    val fragmentManager = fragment.parentFragmentManager
    if (fragmentManager.backStackEntryCount > 0) {
        fragmentManager.popBackStack()
    } else {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/**
 * One ticket per coupon, in list order. An empty list shows "暂无优惠券" instead.
 */
fun showCoupons(listRoot: LinearLayout, coupons: List<UserCouponView>, onUse: CouponUseAction) {
    listRoot.removeAllViews()
    if (coupons.isEmpty()) {
        showEmptyMessage(listRoot, "暂无优惠券", null)
        return
    }
    val inflater = LayoutInflater.from(listRoot.context)
    for (coupon in coupons) {
        val ticket = inflater.inflate(R.layout.item_user_coupon, listRoot, false) as CouponTicketLayout
        ticket.highlighted = coupon.usable
        // Usable coupons use purple text and unusable ones grey; the same colour is applied to all
        // four text views below.
        val textColor = if (ticket.highlighted) 0xFF766BFF.toInt() else 0xFF9694A5.toInt()

        val ruleView = ticket.findViewById<TextView>(R.id.tv_rule)
        var rule = coupon.name.trim()
        if (rule.isBlank()) {
            rule = "优惠券"
        }
        if (rule == "新人券") {
            rule = "新人优惠券"
        }
        // Example: name "满减券" with discountCoin 50 becomes "满减券50金币", while "立减50金币" is left as it
        // is. The "新人券" rename runs before this check.
        if (!rule.endsWith("${coupon.discountCoin}金币")) {
            rule = rule + coupon.discountCoin + "金币"
        }
        ruleView.text = rule

        val nameView = ticket.findViewById<TextView>(R.id.tv_name)
        var sceneText = coupon.sceneText
        if (sceneText.isBlank()) {
            sceneText = "仅限达人下单"
        }
        // For example, scene "仅限达人下单" with threshold 200 reads "仅限达人下单 · 满200金币".
        nameView.text = "$sceneText · 满${coupon.thresholdCoin}金币"
        ticket.findViewById<TextView>(R.id.tv_summary).text = AppUtil.formatCouponValidity(coupon)
        for (id in listOf(R.id.tv_rule, R.id.tv_name, R.id.tv_summary, R.id.btn_use)) {
            ticket.findViewById<TextView>(id).setTextColor(textColor)
        }

        val useButton = ticket.findViewById<TextView>(R.id.btn_use)
        // The status button is shown only for coupons that are not usable, with "不可用" standing in
        // for a blank status.
        useButton.visibility = if (ticket.highlighted) View.GONE else View.VISIBLE
        var statusText = coupon.statusText
        if (statusText.isBlank()) {
            statusText = "不可用"
        }
        useButton.text = statusText

        val defaultIcon = ticket.findViewById<View>(R.id.iv_coupon_default_icon)
        val fallbackIcon = ticket.findViewById<View>(R.id.tv_coupon_icon_fallback)
        // Sets the default icon state before the load, so the ticket looks right while the image
        // is pending.
        CouponTicketLayout.bindDiscountVisibility(defaultIcon, coupon, fallbackIcon)
        val iconView = ticket.findViewById<ImageView>(R.id.iv_coupon_icon)
        val iconUrl = coupon.iconUrl?.takeIf { !it.isBlank() }?.let { OssUrlUtils.toFullUrl(it) }
        // Coil treats a null URL as an error, so coupons without an icon go through onError and
        // keep the default or fallback icon. The placeholder and error drawables are transparent,
        // so nothing flashes.
        iconView.load(iconUrl) {
            crossfade(false)
            placeholder(ColorDrawable(0))
            error(ColorDrawable(0))
            listener(
                onError = { _, _ -> CouponTicketLayout.bindDiscountVisibility(defaultIcon, coupon, fallbackIcon) },
                onSuccess = { _, _ ->
                    defaultIcon.visibility = View.GONE
                    fallbackIcon.visibility = View.GONE
                }
            )
        }

        ticket.findViewById<View>(R.id.coupon_icon_column).alpha = if (ticket.highlighted) 1f else 0.45f
        // Only usable coupons get a click action; the others are also made neither clickable nor
        // focusable.
        ticket.setOnClickListener(if (ticket.highlighted) CouponClickAction(27, onUse) else null)
        ticket.isClickable = ticket.highlighted
        ticket.isFocusable = ticket.highlighted
        // Gives accessibility services one spoken summary, joined with a full-width comma. It ends
        // with "去使用" for usable coupons, else with coupon.statusText as received.
        ticket.contentDescription = listOf<CharSequence?>(
            coupon.name,
            "满${coupon.thresholdCoin}金币可用",
            "抵扣${coupon.discountCoin}金币",
            ticket.findViewById<TextView>(R.id.tv_name).text,
            AppUtil.formatCouponValidity(coupon),
            if (ticket.highlighted) "去使用" else coupon.statusText
        ).joinToString("，")
        ticket.invalidate()
        listRoot.addView(ticket)
    }
}
