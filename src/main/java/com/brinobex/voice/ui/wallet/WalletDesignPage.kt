/*
 * Builds a wallet screen in code and picks one of four layouts from the android:tag attribute,
 * read once at construction. The init block adds a fixed header, then a weighted ScrollView around
 * the content column, then runs the builder for the mode, and sets the title last. The withdraw
 * and recharge builders append a bottom bar to the page itself after the ScrollView, so that bar
 * stays pinned below the scrolling column. Shared views such as the balance label, check box,
 * account action and bank card are created eagerly and placed by whichever builder runs. The
 * withdraw layout and the public bindAccount and selectChannel delegates all go through a lazily
 * created WithdrawViewBuilder.
 */
package com.brinobex.voice.ui.wallet

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

import app.face.FaceOverlayDrawable
import app.home.SceneDrawable
import app.ui.FontApplier
import app.ui.LinkSpans
import app.wallet.withdraw.Channel
import app.wallet.withdraw.ChannelListLayout
import app.wallet.withdraw.GlowDrawable
import app.wallet.withdraw.WalletDialogs
import app.wallet.withdraw.WalletLayout
import app.wallet.withdraw.WithdrawPlanView
import app.wallet.withdraw.WithdrawViewBuilder

import com.brinobex.voice.R

import kotlin.math.ceil

/** Wallet page whose layout (recharge, exchange, withdraw or bank card) is chosen by the android:tag attribute. */
internal class WalletDesignPage(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * getAttributeValue returns the attribute's raw text, and a missing attrs set gives recharge.
     * Any value other than withdraw, bank or recharge falls through to the exchange layout, gets
     * the tabs and gets the 积分 title.
     */
    val mode = attrs?.getAttributeValue(NS, "tag") ?: "recharge"
    /**
     * The content column is attached inside the ScrollView during init, before any builder runs.
     * This is why addTabs can find its tab ids through this page's findViewById.
     */
    private val content = LinearLayout(context).apply {
        orientation = VERTICAL; setPadding(dp(20), dp(9), dp(20), dp(24))
    }
    /**
     * The 9–30sp autosize range only lasts while no balance card exists. addBalanceCard swaps the
     * typeface and widens the range to 10–32sp, and bank mode never attaches this label.
     */
    val amountLabel = createText(30, Color.BLACK, "—").apply {
        id = R.id.tv_balance; maxLines = 1; setAutoSizeTextTypeUniformWithConfiguration(9, 30, 1, TypedValue.COMPLEX_UNIT_SP)
    }
    /**
     * Only bank mode attaches this card: white text on a diagonal gradient with 18dp corners and
     * at least 145 units tall.
     */
    val bankCard = createText(18, Color.WHITE, "").apply {
        id = R.id.wallet_bank_card; gravity = Gravity.CENTER_VERTICAL; setPadding(dp(22), dp(20), dp(22), dp(20))
        background = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(0xFFB6C4FF.toInt(), 0xFF7561FF.toInt())).apply { cornerRadius = dp(18).toFloat() }; minHeight = dp(145)
    }
    /**
     * This styling shows a plain labelled box, but only withdraw mode attaches the check box. That
     * mode clears its text, drops the tint and swaps in its own button drawable.
     */
    val agreement = CheckBox(context).apply {
        id = R.id.wallet_agreement; text = "我已阅读并同意相关协议"; textSize = 11f
        setTextColor(0xFF7C76A0.toInt()); buttonTintList = ColorStateList.valueOf(0xFF766BFF.toInt())
        typeface = FontApplier.typefaceForStyle(0)
    }
    /**
     * Bank mode relabels this view and puts it in content, and withdraw mode restyles it and nests
     * it in a clickable frame. A view can have one parent, so only one of those paths may run for
     * a page.
     */
    val accountAction = createText(13, 0xFF71658E.toInt(), "＋ 添加本人支付宝账号").apply {
        id = R.id.wallet_account_action; gravity = Gravity.CENTER; background = FaceOverlayDrawable.create(0xFFF1E9FF.toInt(), 14)
        minimumHeight = dp(58)
    }
    /**
     * Created on first access, which comes from buildWithdraw, bindAccount or selectChannel. It
     * receives this page and the content column.
     */
    private val withdrawUi by lazy { WithdrawViewBuilder(this, content) }
    /** The page's content column, which the withdraw builder fills. */
    val contentLayout: LinearLayout get() = content
    var onSubmissionChanged: (() -> Unit)? = null
    var submitting = false

    /**
     * The order matters: header first, then the scroll area, then the mode's views, then
     * updateTitle. The title lookup needs the header to be attached already.
     */
    init {
        orientation = VERTICAL
        // Bank mode uses a scene drawable; every other mode uses the glow background.
        background = if (mode == "bank") SceneDrawable(4) else GlowDrawable(context)
        // Lets the page itself hold focus, which prepare() depends on.
        isFocusableInTouchMode = true

        // Header strip 44 units tall: a full-width title with a back icon over its start edge and,
        // in two modes, a menu glyph over its end edge.
        addView(FrameLayout(context).apply {
            val title = createText(20, Color.WHITE, "").apply {
                id = R.id.tv_page_title
                gravity = Gravity.CENTER
                typeface = FontApplier.typefaceFor(700, false)
            }
            // The title spans the whole frame, so its centred text stays centred no matter how
            // wide the side buttons are.
            addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val back = createIcon(R.drawable.wallet_withdraw_back).apply {
                id = R.id.btn_back
                contentDescription = "返回"
                // Overrides createIcon's default of hiding icons from accessibility, because this
                // icon is the back control.
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                setPadding(dp(20), dp(12), dp(12), dp(12))
            }
            addView(back, FrameLayout.LayoutParams(dp(52), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
            // The overflow entry exists only in withdraw and exchange modes.
            if (mode == "withdraw" || mode == "exchange") {
                val more = createText(20, Color.WHITE, "⋯").apply {
                    id = R.id.wallet_more
                    gravity = Gravity.CENTER
                    contentDescription = "更多钱包操作"
                }
                addView(more, FrameLayout.LayoutParams(dp(52), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
            }
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)))

        // A height of 0 with weight 1 gives the ScrollView whatever height the header and any
        // later bottom bar leave free. Bars added to the page after it therefore sit below the
        // scroll area instead of scrolling.
        addView(ScrollView(context).apply {
            isFillViewport = false
            isVerticalScrollBarEnabled = false
            addView(content)
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        if (mode == "withdraw") {
            buildWithdraw()
        } else if (mode == "bank") {
            // Bank layout: the card, the relabelled add-card action, a hint line and a submit
            // button, all inside content, with no balance card or tabs.
            content.addView(bankCard, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(4) })
            accountAction.text = "＋ 添加银行卡"
            content.addView(accountAction, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(66)).apply { topMargin = dp(14) })
            content.addView(createText(12, 0xFF93929D.toInt(), "请选择本人实名银行卡作为收款账户。"),
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16) })
            content.addView(createButton(R.id.btn_submit, "使用此银行卡"),
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)).apply { topMargin = dp(28) })
        } else {
            addBalanceCard()
            // Recharge has no tabs. Exchange and any unrecognised tag get them, with the exchange
            // tab marked as selected.
            if (mode != "recharge") addTabs()
            if (mode == "recharge") buildRecharge() else buildExchange()
        }
        // findViewById may return null, so updateTitle goes through a safe call.
        updateTitle()
    }

    /**
     * Readies the page before its serial is bound: the page itself takes focus (it is focusable in
     * touch mode for this), so no amount field opens the keyboard on its own.
     */
    fun prepare() {
        requestFocus()
    }

    /**
     * Expression body: returns the title TextView after setting its text, or null if the id is not
     * in the hierarchy.
     */
    private fun updateTitle() = findViewById<TextView>(R.id.tv_page_title)?.apply {
        text = when (mode) { "withdraw" -> "提现"; "bank" -> "收款银行卡"; "recharge" -> "充值中心"; else -> "积分" }
        setTextColor(Color.WHITE)
    }

    /**
     * Must run at most once per page, because it attaches the shared amountLabel and a second call
     * would give that view a second parent.
     */
    private fun addBalanceCard() {
        val isRecharge = mode == "recharge"
        // The card is added first and then fetched back as content's last child. That cast holds
        // only because nothing else is added to content in between.
        content.addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(116)
            setPadding(dp(27), dp(18), dp(24), dp(18))
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(0xCCFFFFFF.toInt(), 0x7AFFFFFF)).apply {
                cornerRadius = dp(17).toFloat()
            }
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        (content.getChildAt(content.childCount - 1) as LinearLayout).let { card ->
            card.addView(LinearLayout(context).apply {
                orientation = VERTICAL
                // The heading differs by mode; exchange and any unknown mode show 我的积分.
                addView(createText(16, Color.BLACK, when (mode) {
                    "recharge" -> "我的金币"; "withdraw" -> "可用积分"; else -> "我的积分"
                }).apply { typeface = FontApplier.typefaceFor(700, false) })
                addView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    // Recharge shows a coin icon beside the amount; the other modes show the star.
                    addView(createIcon(
                        if (isRecharge) R.drawable.wallet_coin_unit else R.drawable.wallet_gold_star
                    ), LinearLayout.LayoutParams(dp(32), dp(32)).apply { marginEnd = dp(8) })
                    amountLabel.typeface = FontApplier.typefaceFor(800, false)
                    amountLabel.setAutoSizeTextTypeUniformWithConfiguration(
                        10, 32, 1, TypedValue.COMPLEX_UNIT_SP
                    )
                    // Width 0 with weight 1 makes the label take the rest of the row. A long
                    // balance then shrinks through autosize instead of pushing the icon out.
                    addView(amountLabel, LinearLayout.LayoutParams(0, dp(40), 1f))
                }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(10) })
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // Only non-recharge cards get the large decorative star on the right, cropped into 98
            // by 80 units.
            if (!isRecharge) {
                card.addView(createIcon(R.drawable.wallet_gold_star).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }, LinearLayout.LayoutParams(dp(98), dp(80)))
            }
        }
    }

    /**
     * Adds a centred row of two tabs, each a label over a short underline, and then styles one as
     * selected based on mode.
     */
    private fun addTabs() {
        content.addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            for ((id, label) in listOf(R.id.wallet_tab_exchange to "兑换金币", R.id.wallet_tab_withdraw to "提现（限主播）")) {
                addView(LinearLayout(context).apply {
                    orientation = VERTICAL
                    gravity = Gravity.CENTER
                    addView(createText(16, Color.BLACK, label).apply {
                        this.id = id; gravity = Gravity.CENTER; minHeight = dp(38); maxLines = 1; isClickable = true; isFocusable = true
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    addView(View(context).apply { background = FaceOverlayDrawable.create(0xFF00BDFF.toInt(), 3) },
                        LinearLayout.LayoutParams(dp(20), dp(4)))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginStart = dp(18); marginEnd = dp(18) })
            }
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(22) ; bottomMargin = dp(20) })
        val withdraw = mode == "withdraw"
        // A tab is selected when "mode is withdraw" equals "this is the withdraw tab". In exchange
        // mode the exchange tab gives false == false, so it is selected, and the withdraw tab
        // gives false == true. The underline is child 1 of the label's parent, and INVISIBLE keeps
        // its space so the labels do not shift.
        listOf(R.id.wallet_tab_exchange, R.id.wallet_tab_withdraw).forEach { tabId ->
            val selected = withdraw == (tabId == R.id.wallet_tab_withdraw)
            findViewById<TextView>(tabId).apply {
                isSelected = selected
                setTextColor(if (selected) 0xFF333333.toInt() else 0xFF797989.toInt())
                typeface = FontApplier.typefaceFor(if (selected) 700 else 500, false)
                ((parent as LinearLayout).getChildAt(1)).visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Built through WithdrawViewBuilder. The balance card and tabs go into content via ui.page,
     * the plan, channel rows, account action and tips go into ui.body, and the bottom bar is
     * appended to ui.page.
     */
    private fun buildWithdraw() {
        val ui = withdrawUi
        val container = ui.body
        // Gives ui.body the same padding values that content's own constructor sets.
        container.setPadding(ui.dp(20), ui.dp(9), ui.dp(20), ui.dp(24))
        val page = ui.page
        page.addBalanceCard()
        page.addTabs()
        // The plan view reuses R.id.plan_container, the id recharge gives its WalletLayout, with
        // its withdrawal flag switched on.
        container.addView(WithdrawPlanView(page.context).apply {
            id = R.id.plan_container
            withdrawal = true
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.addView(ui.createRowText(16, 0xFFADADAD.toInt(), 500, "提现到"),
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ui.dp(14) })
        // Two payout channel rows, Alipay and bank card, come from the builder with their row and
        // radio ids.
        container.addView(ChannelListLayout(page.context).apply {
            addView(ui.buildRow(R.id.row_alipay, R.id.radio_alipay, R.drawable.wallet_withdraw_alipay, "支付宝"))
            addView(ui.buildRow(R.id.row_bank, R.id.radio_bank, R.drawable.wallet_withdraw_bank, "银行卡"))
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ui.dp(8) })
        // The action loses its background and padding here because the surrounding frame now draws
        // the rounded backdrop.
        page.accountAction.apply {
            textSize = 16f
            typeface = FontApplier.typefaceFor(500, false)
            setTextColor(0xFF333333.toInt())
            gravity = Gravity.CENTER
            minHeight = ui.dp(76)
            setPadding(0, 0, 0, 0)
            compoundDrawablePadding = ui.dp(10)
            background = null
        }
        container.addView(FrameLayout(page.context).apply {
            background = FaceOverlayDrawable.create(0x26A160FD, 24)
            // The whole frame acts as the account action.
            setOnClickListener { ui.page.accountAction.performClick() }
            addView(page.accountAction, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ui.dp(10) })
        // Hidden and taking no space, this field is present only so R.id.et_account can be found
        // in the hierarchy.
        container.addView(EditText(page.context).apply {
            id = R.id.et_account
            visibility = View.GONE
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.addView(LinearLayout(page.context).apply {
            orientation = VERTICAL
            addView(ui.createRowText(16, 0xFFADADAD.toInt(), 500, "温馨提示："))
            addView(ui.createRowText(16, 0xFFADADAD.toInt(), 400,
                "1. 请使用本人实名收款账户。\n2. 到账金额与税费以试算及最终支付结果为准。\n3. 可在提现记录中查看审核与支付进度。").apply {
                setLineSpacing(ui.dp(4).toFloat(), 1f)
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ui.dp(6) })
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = ui.dp(24) })

        // White footer with the agreement row and submit button. Its bottom padding is larger than
        // its top.
        val bottomBar = LinearLayout(page.context).apply {
            orientation = VERTICAL
            setPadding(ui.dp(20), ui.dp(8), ui.dp(20), ui.dp(34))
            setBackgroundColor(Color.WHITE)
        }
        // The tag lets this row be found with findViewWithTag. Top gravity plus switching off
        // baseline alignment keeps the text's position set only by the top margin computed below.
        val agreementRow = LinearLayout(page.context).apply {
            tag = "withdraw_agreement_row"
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            orientation = HORIZONTAL
            isBaselineAligned = false
        }
        // The check box's own text is cleared so that the linked copy can live in a separate
        // TextView. The minimum 44 by 44 keeps a large touch target.
        page.agreement.apply {
            text = ""
            contentDescription = "阅读并同意钱包与提现相关协议"
            minWidth = ui.dp(44)
            minHeight = ui.dp(44)
            setPadding(0, 0, 0, 0)
            // The tint is removed so the selector drawable shows its own colours. The inset pads
            // the mark by 13 units on each side inside the 44-unit box.
            buttonTintList = null
            val mark = AppCompatResources.getDrawable(context, R.drawable.wallet_withdraw_agreement_selector)
            buttonDrawable = InsetDrawable(mark, ui.dp(13), 0, ui.dp(13), 0)
            background = null
        }
        agreementRow.addView(page.agreement, LinearLayout.LayoutParams(ui.dp(44), ui.dp(44)))
        val agreementText = ui.createRowText(14, 0xFF333333.toInt(), 400, "").apply {
            tag = "withdraw_agreement_text"
            gravity = Gravity.CENTER
            setLineSpacing(ui.dp(3).toFloat(), 1f)
            val copy = "同意《钱包协议》、《提现服务协议》和《平台税务代办授权协议》"
            // Each addLink call marks one bracketed title in the copy with a key and the link
            // colour.
            text = SpannableString(copy).apply {
                LinkSpans.addLink(this, copy, "《钱包协议》", "wallet-agreement", 0xFF5976D3.toInt())
                LinkSpans.addLink(this, copy, "《提现服务协议》", "withdrawal-service-agreement", 0xFF5976D3.toInt())
                LinkSpans.addLink(this, copy, "《平台税务代办授权协议》", "withdrawal-tax-authorization", 0xFF5976D3.toInt())
            }
            // LinkMovementMethod is what delivers taps to the link spans. The transparent
            // highlight stops a tinted box flashing over a tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        // Center the first text line on the 44dp check box.
        val lineHeight = ceil((agreementText.paint.fontMetrics.descent - agreementText.paint.fontMetrics.ascent).toDouble()).toInt()
        agreementRow.addView(agreementText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Example: if ui.dp(44) is 132 px and the line measures 49 px, the offset is 83 / 2 =
            // 41 px. A line taller than the box would give a negative value, which is clamped to
            // 0.
            val offset = (ui.dp(44) - lineHeight) / 2
            topMargin = if (offset < 0) 0 else offset
            marginEnd = ui.dp(16)
        })
        bottomBar.addView(agreementRow, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The submit button carries R.id.btn_submit, the same id the bank and exchange layouts
        // use, so callers can find it by that id in every layout that has one.
        bottomBar.addView(ui.createRowText(18, Color.WHITE, 600, "确认提现").apply {
            id = R.id.btn_submit
            gravity = Gravity.CENTER
            maxLines = 1
            setAutoSizeTextTypeUniformWithConfiguration(10, 18, 1, TypedValue.COMPLEX_UNIT_SP)
            isClickable = true
            isFocusable = true
            // A state list uses the first entry that matches. Disabled comes before pressed so a
            // disabled button never shows the pressed colour, and the empty default must stay last
            // because it matches every state.
            background = StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), FaceOverlayDrawable.create(0xFFCBC8D3.toInt(), 30))
                addState(intArrayOf(android.R.attr.state_pressed), FaceOverlayDrawable.create(0xFF655BE7.toInt(), 30))
                addState(intArrayOf(), FaceOverlayDrawable.create(0xFF766BFF.toInt(), 30))
            }
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ui.dp(60)).apply { topMargin = ui.dp(10) })
        // Added to the page after the ScrollView, so the footer stays pinned beneath the scrolling
        // content.
        page.addView(bottomBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The withdraw page starts with the Alipay channel selected and an empty account.
        ui.updateRadioSelection("alipay")
        ui.updateAccountAction("alipay", "", "")
    }

    /**
     * Recharge payment rows: each channel supplies the row id, radio id, icon and label. A 1-unit
     * divider follows every row, including the last one.
     */
    private fun addChannelRows() {
        listOf(
            Channel(R.id.row_douyin, R.id.radio_douyin, R.drawable.icon_douyin, "抖音支付"),
            Channel(R.id.row_wechat, R.id.radio_wechat, R.drawable.ic_common_wechat, "微信支付"),
            Channel(R.id.row_alipay, R.id.radio_alipay, R.drawable.ic_common_alipay, "支付宝支付")
        ).forEach { channel ->
            content.addView(LinearLayout(context).apply {
                id = channel.id; gravity = Gravity.CENTER_VERTICAL; setPadding(0, 0, dp(6), 0)
                // The white rounded background together with clipToOutline clips the channel logo
                // to that rounded shape.
                addView(createIcon(channel.art).apply {
                    background = FaceOverlayDrawable.create(Color.WHITE, 32)
                    clipToOutline = true
                }, LinearLayout.LayoutParams(dp(32), dp(32)))
                addView(createText(16, 0xFF33313D.toInt(), channel.label), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(8) })
                // The radio indicator is a bare view whose state comes only from its background
                // drawable, so it has the channel's radio id.
                addView(View(context).apply { id = channel.radio; setBackgroundResource(R.drawable.bg_w4_radio) },
                    LinearLayout.LayoutParams(dp(17), dp(17)))
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(51)))
            content.addView(View(context).apply { setBackgroundColor(0xFFF1F1F5.toInt()) }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)))
        }
    }

    /**
     * Recharge layout: plan grid, custom amount field, rate line, payment channel rows, and a
     * pinned footer with the amount and a pay button.
     */
    private fun buildRecharge() {
        content.addView(WalletLayout(context).apply {
            orientation = VERTICAL; id = R.id.plan_container
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(42) })
        // The number input class allows digits only, and the length filter stops input after 9
        // characters.
        content.addView(EditText(context).apply {
            id = R.id.et_custom_yuan; hint = "自定义金额"; inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(9)); textSize = 16f; setHintTextColor(0xFFADADAD.toInt())
            gravity = Gravity.CENTER; background = FaceOverlayDrawable.create(0xFFF0F5FE.toInt(), 10); isSingleLine = true
            setPadding(dp(14), dp(10), dp(14), dp(10))
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(70)).apply { topMargin = dp(14) })
        // Starts empty; the view can be found later by R.id.tv_custom_rate.
        content.addView(createText(11, 0xFF9899A4.toInt(), "").apply {
            id = R.id.tv_custom_rate
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(7) })
        content.addView(createText(16, 0xFFA6A6AD.toInt(), "选择支付方式"), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(20); bottomMargin = dp(4)
        })
        addChannelRows()
        // Added to the page, not to content, so the footer sits below the ScrollView and does not
        // scroll.
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            isBaselineAligned = false
            setPadding(dp(20), dp(10), dp(20), dp(24))
            setBackgroundColor(Color.WHITE)
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                addView(createText(14, Color.BLACK, "充值金额"), LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(createText(28, 0xFFFF5487.toInt(), "—").apply {
                    id = R.id.tv_amount
                    typeface = FontApplier.typefaceFor(800, false)
                    maxLines = 1
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    // This autosize range is given in DIP, so unlike the SP ranges elsewhere it
                    // does not follow the user's font scale.
                    setAutoSizeTextTypeUniformWithConfiguration(
                        10, 28, 1, TypedValue.COMPLEX_UNIT_DIP
                    )
                }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // The pay button is 132 units wide. Its height is the larger of ceil(48 × density) px
            // and dp(52). For example, at density 2.75 the first value is 132 px, which the larger
            // dp(52) result then replaces if it is bigger.
            addView(createButton(R.id.btn_go_pay, "确认支付").apply {
                maxLines = 1
                setPadding(dp(8), 0, dp(8), 0)
                setAutoSizeTextTypeUniformWithConfiguration(
                    10, 18, 1, TypedValue.COMPLEX_UNIT_SP
                )
            }, LinearLayout.LayoutParams(
                dp(132),
                resources.displayMetrics.run { ceil(48 * density).toInt() }
                    .coerceAtLeast(dp(52))
            ).apply { marginStart = dp(12) })
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Exchange layout: an amount input row with an exchange-all action, a hidden message line, and
     * a submit button, all inside content.
     */
    private fun buildExchange() {
        // No layout params are passed, so the vertical LinearLayout's defaults of full width and
        // wrapped height apply.
        content.addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            background = FaceOverlayDrawable.create(0xFFF0F5FE.toInt(), 12)
            setPadding(dp(20), 0, dp(12), 0)
            addView(createIcon(R.drawable.wallet_coin_unit), LinearLayout.LayoutParams(dp(20), dp(20)).apply {
                marginEnd = dp(10)
            })
            addView(EditText(context).apply {
                id = R.id.wallet_plan_input
                hint = "自定义金额"
                inputType = InputType.TYPE_CLASS_NUMBER
                // Digits only, capped at 19 characters.
                filters = arrayOf(InputFilter.LengthFilter(19))
                isSingleLine = true; background = null
                setPadding(0, 0, 0, 0); textSize = 16f
                setHintTextColor(0xFFADADAD.toInt())
                typeface = FontApplier.typefaceFor(500, false)
            }, LinearLayout.LayoutParams(0, dp(62), 1f))
            addView(createText(16, 0xFF8E3E00.toInt(), "全部兑换").apply {
                id = R.id.wallet_plan_all
                gravity = Gravity.CENTER
                typeface = FontApplier.typefaceFor(600, false)
            }, LinearLayout.LayoutParams(dp(104), dp(62)))
        })
        // Starts GONE, so it takes no space until something shows it.
        content.addView(createText(13, 0xFFBD4949.toInt(), "").apply {
            id = R.id.tv_custom_rate; visibility = View.GONE
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        content.addView(createButton(R.id.btn_submit, "立即兑换").apply {
            // The disabled entry comes before the catch-all default, so a disabled button shows
            // grey.
            background = StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), FaceOverlayDrawable.create(0xFF9D9B9C.toInt(), 47))
                addState(intArrayOf(), FaceOverlayDrawable.create(0xFF766BFF.toInt(), 47))
            }
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)).apply { topMargin = dp(20) })

    }

    /**
     * The textSize property takes scaled sp. Turning off font padding makes the text height follow
     * the font's own ascent and descent.
     */
    private fun createText(size: Int, color: Int, value: String) =
        AppCompatTextView(context, null).apply {
            text = value; textSize = size.toFloat()
            typeface = FontApplier.typefaceForStyle(0)
            setTextColor(color); includeFontPadding = false
        }

    /**
     * Gives a styled text view a button's role: an id, centred bold label, shared button
     * background, and clickable and focusable flags.
     */
    private fun createButton(id: Int, label: String) = createText(18, Color.WHITE, label).apply {
        this.id = id; gravity = Gravity.CENTER; typeface = FontApplier.typefaceFor(700, false)
        background = FaceOverlayDrawable.buttonBackground(); isClickable = true; isFocusable = true
    }

    /**
     * Nearly every size on this page goes through this helper. The recharge pay button height is
     * the one place that also reads display density directly.
     */
    private fun dp(value: Int) =
        WalletDialogs.scaledWidthPx(value, context)

    /**
     * Icons default to being skipped by accessibility services; views that act as controls must
     * opt back in.
     */
    private fun createIcon(id: Int) = ImageView(context)
        .apply { setImageResource(id); scaleType = ImageView.ScaleType.FIT_CENTER; importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO }

    /**
     * Forwards to the withdraw builder, creating it on first use if buildWithdraw has not already
     * done so.
     */
    fun bindAccount(account: String?, raw: String, alipayAccount: String?) =
        withdrawUi.updateAccountAction(account, raw, alipayAccount)
    /**
     * Forwards the channel key to the builder's radio selection; the builder is created on first
     * use.
     */
    fun selectChannel(channel: String?) = withdrawUi.updateRadioSelection(channel)

    /**
     * The Android resource namespace, used to read the tag attribute from the inflation attribute
     * set.
     */
    private companion object { const val NS = "http://schemas.android.com/apk/res/android" }
}
