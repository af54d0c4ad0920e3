/*
 * Shows one order's details. On creation it lets content draw behind the system bars and pads the
 * root view by the bar and cutout insets. It reads the order number from the intent and closes
 * with a toast if that number is blank. loadOrderDetail fetches the detail through the view model
 * in the lifecycle scope and passes any result to bindDetail, which fills the status, counterpart,
 * price, income, settlement and refund views and rebuilds the action buttons. performAction
 * reloads the detail only after the view model reports success, and contactCounterpart opens a
 * chat using the counterpart's IM user id.
 */
package com.brinobex.voice.ui.order

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.order.OrderDetailViewModel
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.OrderDetailView
import com.brinobex.voice.core.network.OrderRow
import kotlinx.coroutines.launch

/**
 * 订单详情页。
 */
class OrderDetailActivity : ViewportActivity() {

    /**
     * Assigned in onCreate before any load runs. A missing extra becomes an empty string, and the
     * blank check below then closes the page.
     */
    lateinit var orderNo: String
    /**
     * Created on first access and scoped to this activity through ViewModelProvider, so every load
     * and action shares one instance.
     */
    val viewModel: OrderDetailViewModel by lazy {
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_order_details)
        // Content draws under the status and navigation bars. The status bar is made transparent
        // with dark icons, so the padding set below is what keeps views clear of the bars.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // First child of the content frame, which is the root of the inflated layout.
        val root = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        root.fitsSystemWindows = false
        // Only top and bottom padding are replaced; left and right keep their values. For example,
        // a 24px status bar and a 48px navigation bar give a top padding of 24 and a bottom
        // padding of 48. The insets are returned unconsumed, so children still receive them.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars() or androidx.core.view.WindowInsetsCompat.Type.displayCutout())
            v.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }
        // Asks for a fresh inset pass so the listener runs even if insets were already dispatched
        // before it was attached.
        androidx.core.view.ViewCompat.requestApplyInsets(root)
        orderNo = intent.getStringExtra("extra_order_no") ?: ""

        findViewById<TextView>(R.id.tv_page_title)?.text = "订单详情"
        findViewById<View>(R.id.btn_back)?.setOnClickListener { finish() }

        // The title and back button are set first so they work before the page closes. The return
        // stops a load with a blank number.
        if (orderNo.isBlank()) { AppToast.show("订单不存在"); finish(); return }

        loadOrderDetail()
    }

    /**
     * Guards against overlapping loads. A call made while a load is still running is dropped,
     * including a reload requested by performAction at that moment.
     */
    var loadStarted = false
    fun loadOrderDetail() {
        if (loadStarted) return
        loadStarted = true
        lifecycleScope.launch {
            try {
                // A null result leaves the views as they were.
                viewModel.loadDetail(orderNo)?.let { bindDetail(this@OrderDetailActivity, it) }
            } finally {
                // Resets in finally so a thrown or cancelled load does not block later reloads.
                loadStarted = false
            }
        }
    }

    fun performAction(action: String, reason: String?) {
        lifecycleScope.launch {
            // Reloads only when the view model returns true; on false the screen is not updated.
            if (viewModel.performAction(orderNo, action, reason)) loadOrderDetail()
        }
    }

    fun contactCounterpart(detail: OrderRow) {
        val imUserId = detail.counterpartImUserId
        // A null or blank IM id shows a toast, and no chat is opened.
        if (imUserId.isNullOrBlank()) { AppToast.show("暂无法联系该用户"); return }
        app.inbox.ChatLauncher.openChatSimple(
            context = this,
            chatId = imUserId,
            name = detail.counterpartNickname ?: "",
            faceUrl = detail.counterpartAvatar ?: "",
        )
    }

    companion object {
        const val requestCode = 0
        const val INITIAL_STATE = 0

        /**
         * Kept in the companion, so the activity is passed in explicitly and used both to find
         * views and as the target for contact and action clicks.
         */
        fun bindDetail(root: OrderDetailActivity, resp: OrderDetailView) {
            // Runs on the content view before the row check, so it happens even when resp.row is
            // null.
            ContentMotion.present(root.findViewById(android.R.id.content), "order-detail")
            // With no row, every field keeps its previous content.
            val detail = resp.row ?: return
            // Any viewer role other than "talent", including null, is treated as the employer.
            val isEmployer = resp.viewerRole != "talent"

            root.findViewById<TextView>(R.id.tv_detail_status)?.run {
                text = app.order.OrderUtils.getStatusLabel(detail.status, isEmployer)
                setTextColor(context.getColor(app.order.OrderUtils.getStatusColorRes(detail.status)))
            }
            // The tip depends on both status and role. An unknown status clears the tip.
            root.findViewById<TextView>(R.id.tv_detail_status_tip)?.text = when (detail.status) {
                "pending" -> if (isEmployer) "下单后5分钟未接单，冻结金币自动退回" else "请在下单后5分钟内接单，超时自动退款"
                "accepted" -> "服务进行中，完成后请确认（进行中双方均可取消或申请退款）"
                "await_confirm" -> if (isEmployer) "达人已确认完成，请确认；7 天内未确认将自动完成" else "已确认完成，等待雇主确认；7 天内未确认将自动完成"
                "dispute"    -> "达人拒绝了退款申请，已转客服介入，请耐心等待"
                "refunding"  -> if (isEmployer) "已申请退款，等待达人处理" else "对方申请退款，请及时处理"
                "completed"  -> "订单已完成，完成后第 7 个工作日结算给达人"
                "refunded"   -> "订单已退款，金币已退回雇主"
                "cancelled"  -> "订单已取消，冻结金币已退回"
                else -> ""
            }

            val avatar = root.findViewById<ImageView>(R.id.iv_detail_avatar)
            avatar?.let {
                val  url = detail.counterpartAvatar
                val loader = it.context.imageLoader
                // The same drawable is used as placeholder and error, so a null or failing avatar
                // URL still shows an image. Loaded images are cropped to a circle.
                loader.enqueue(ImageRequest.Builder(it.context).data(url).target(it).placeholder(R.drawable.bg_w2_seat_host)
                    .error(R.drawable.bg_w2_seat_host).transformations(CircleCropTransformation()).build())
            }
            root.findViewById<TextView>(R.id.tv_detail_name)?.run {
                text = (detail.counterpartNickname ?: "").let { if (it.isBlank()) "用户" else it }
            }

            val levelName = detail.levelName
            // A null or blank level adds nothing. For example, skill "Sing" with level "Gold"
            // gives "Sing · Gold", while level "" gives "Sing". A null skill with level "Gold"
            // gives " · Gold".
            val info = (if (levelName != null) {
                if (levelName.isBlank()) null else levelName
            } else null)?.let { name -> " · $name" } ?: ""
            root.findViewById<TextView>(R.id.tv_detail_skill)?.run {
                text = (detail.skillName ?: "") + info
            }
            root.findViewById<TextView>(R.id.tv_detail_price)?.run { text = app.order.OrderUtils.formatPriceSummary(detail) }
            root.findViewById<TextView>(R.id.tv_detail_total)?.run {
                text = "${app.order.OrderUtils.getPriceLabel(detail)}（雇主支付，下单即冻结）"
            }
            root.findViewById<TextView>(R.id.tv_detail_remark)?.run { text = "备注：${resp.remark ?: "无"}" }
            root.findViewById<TextView>(R.id.tv_detail_no)?.run { text = "订单号：${detail.orderNo}" }
            root.findViewById<TextView>(R.id.tv_detail_created)?.run {
                text = "下单时间：${app.order.OrderUtils.formatDate(detail.createdAt)}"
            }

            // "达人到账积分" 对雇主（观察者）和达人（参与方）标签不同
            root.findViewById<TextView>(R.id.tv_detail_income_note)?.run {
                text = resp.incomeNote ?: ""
            }
            // Both roles see the same talentIncomePoints value; only the label changes.
            if (isEmployer) {
                root.findViewById<TextView>(R.id.tv_detail_income)?.run { text = "达人到账积分：${resp.talentIncomePoints}" }
            } else {
                root.findViewById<TextView>(R.id.tv_detail_income)?.run { text = "我的到账积分：${resp.talentIncomePoints}" }
            }
            root.findViewById<TextView>(R.id.tv_detail_fee)?.run { text = "平台手续费：${resp.platformFeePoints} 积分" }

            root.findViewById<TextView>(R.id.tv_detail_settle)?.run {
                // Settled takes priority over status. The estimated date appears only for a
                // completed order that is not yet settled.
                text = when {
                    resp.settled -> "已结算"
                    detail.status == "completed" -> "预计结算日：${app.order.OrderUtils.formatDate(resp.settleAt)}（完成后第 7 个工作日）"
                    else -> "完成后第 7 个工作日结算"
                }
            }

            // Holds up to two lines. An applicant other than "employer", including null, is
            // labelled as the talent. When both reasons are null or blank, the joined text is
            // empty and the refund card is hidden.
            val refundLines = ArrayList<String>()
            resp.refundReason?.takeIf { it.isNotBlank() }?.let { reason ->
                refundLines.add("${if (resp.refundApplicant == "employer") "雇主" else "达人"}申请退款：$reason")
            }
            resp.disputeReason?.takeIf { it.isNotBlank() }?.let { reason ->
                refundLines.add("处理说明：$reason")
            }
            val refund = refundLines.joinToString("\n")
            val refundCard = root.findViewById<View>(R.id.card_refund)
            if (refund.isBlank()) refundCard?.visibility = View.GONE else {
                refundCard?.visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.tv_detail_refund)?.text = refund
            }

            // The listener captures this bind's detail; a later bind replaces it.
            root.findViewById<View>(R.id.btn_detail_contact)?.setOnClickListener { root.contactCounterpart(detail) }

            (root.findViewById<LinearLayout>(R.id.actions_bar))?.let { bar ->
                bar.removeAllViews()
                // The bar was just cleared, so repeated binds after each reload do not stack
                // buttons. Density converts dp to px; at 3.0, height 34 becomes 102px, side
                // padding 16 becomes 48px and the start margin 8 becomes 24px.
                val density = bar.resources.displayMetrics.density
                // "contact" is excluded here because the separate contact button handles it. An
                // unrecognised action shows its raw string as a non-primary button.
                resp.actions.filter { it != "contact" }.forEach { action ->
                    val (label, primary) = when (action) {
                        "accept"     -> "同意接单" to true
                        "reject"     -> "拒绝接单" to false
                        "confirm"    -> "确认完成" to true
                        "refund_apply" -> "申请退款" to false
                        "cancel"     -> "取消订单" to false
                        "delete"     -> "删除订单" to false
                        "refund_reject" -> "拒绝退款" to false
                        "refund_agree"  -> "同意退款" to true
                        "contact"       -> "联系TA" to false
                        else            -> action to false
                    }
                    bar.addView((TextView(bar.context).apply {
                        text = label; textSize = 13f
                        gravity = android.view.Gravity.CENTER
                        setHeight((34 * density).toInt())
                        setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
                        // Primary buttons get bg_w5_cancel with white text; the others get the
                        // chip background with primary text colour.
                        setBackgroundResource(if (primary) R.drawable.bg_w5_cancel else R.drawable.bg_w5_chip)
                        setTextColor(getContext().getColor(if (primary) R.color.voice_white else R.color.voice_text_primary))
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginStart = (8 * density).toInt() }
                        // Each button's listener receives the activity, the action string, the row
                        // and the role computed above.
                        setOnClickListener(app.gift2.ActionClickListener(root, action, detail, isEmployer))
                    }))
                }
            }
        }

    }
}
