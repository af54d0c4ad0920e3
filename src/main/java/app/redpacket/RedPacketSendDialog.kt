/*
 * Shows a room's red packet form as the presenter's window, loads the amount config over the
 * network, lets the user pick a tier or custom coin amount in a bottom sheet, and sends the
 * request. Each state change goes through updateState, which locks inputs and relabels the submit
 * button while loading, sending or a request stored by RedPacketPendingStore exists. While such a
 * request is stored, loading and sending resend that stored request under its saved key instead of
 * the edited form. The loading and sending flags block overlapping work, and isPendingForRoom
 * drops late coroutine results once the form is closed, the user changes or the room switches.
 */
package app.redpacket

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RedPacketConfigDto
import com.brinobex.voice.core.network.SendRedPacketRequest

import app.room.BaseAuctionPresenter
import app.room.RoomManager
import app.ui.FontApplier
import app.widget.dp
import app.widget.label
import app.widget.roundedBackground
import app.widget.updateCustomAmountState

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 语音房红包发送弹窗。
 *
 * 重试使用本地持久化的请求正文和幂等键，不与用户正在编辑的新输入混用。
 */
internal class RedPacketSendDialog(
    activity: Activity,
    @JvmField val roomId: String?,
    val closed: () -> Unit,
) : BaseAuctionPresenter(activity) {
    /**
     * Set by initViews; every view getter below reads through it, so touching them before
     * initViews throws.
     */
    lateinit var root: View
    @JvmField
    var dialog: BottomSheetDialog? = null
    /**
     * Null while loading, after a failed load, or after a stored request was restored; picking an
     * amount and building a new request both need it.
     */
    internal var config: RedPacketConfigDto? = null
    @JvmField
    internal var selection: RedPacketAmount? = null
    @JvmField
    internal var loading = false
    @JvmField
    internal var sending = false
    /**
     * Set once by close and never cleared, so isPendingForRoom stays false from then on.
     */
    private var dismissed = false
    /**
     * Signed-in user when the form was built, compared later to detect an account switch.
     */
    private var ownerId: String? = null

    /**
     * Each getter looks the view up again in root on every access.
     */
    val amountInput get() = root.findViewById<EditText>(R.id.et_red_packet_amount)
    val count get() = root.findViewById<EditText>(R.id.et_red_packet_count)
    val greeting get() = root.findViewById<EditText>(R.id.et_red_packet_greeting)
    val hintView get() = root.findViewById<TextView>(R.id.tv_red_packet_hint)
    val submitButton get() = root.findViewById<TextView>(R.id.btn_submit)

    /** The share count and greeting inputs under the names RedPacketActionListener reads. */
    val countInput: EditText get() = count
    val greetingInput: EditText get() = greeting

    /**
     * dismissed is set first so coroutines still running see the form as gone before any callback
     * fires.
     */
    override fun close() {
        dismissed = true
        dialog?.dismiss()
        dialog = null
        closed()
        // The form itself is the presenter's window (BaseAuctionPresenter.close takes it off the screen).
        super.close()
    }

    fun app(): VoiceApplication = activity.application as VoiceApplication

    /** The dialog's activity, for the pending-request store. */
    val context: Context get() = activity

    /** Reloads the red packet config unless a load or send is under way. */
    @JvmName("loadConfigIfNeeded")
    internal fun loadConfigIfNeeded() = loadConfig()

    /**
     * If nobody was signed in at open and nobody is now, both ids are null and compare equal.
     */
    @JvmName("isPendingForRoom")
    internal fun isPendingForRoom(): Boolean =
        !dismissed && ownerId == app().container.sessionStore.session?.userId &&
            (RoomManager.currentRoomId == null || RoomManager.currentRoomId == roomId)

    /**
     * A blank room id returns before anything is inflated, leaving root uninitialized.
     */
    fun initViews() {
        if (roomId.isNullOrBlank()) return
        ownerId = app().container.sessionStore.session?.userId
        val view = inflater().inflate(R.layout.lanhu_040, null)
        root = view
        view.findViewById<View>(R.id.overlay_root).setOnClickListener { close() }
        root.findViewById<View>(R.id.btn_dialog_cancel).setOnClickListener { close() }
        // The share count starts at one.
        count.setText("1")
        amountInput.apply {
            // The amount field never takes focus or opens the keyboard; taps on it or its parent
            // open the picker instead.
            isFocusable = false
            isCursorVisible = false
            isLongClickable = false
            setOnClickListener { showAmountDialog() }
        }
        (amountInput.parent as View).setOnClickListener { showAmountDialog() }
        count.doAfterTextChanged { updateState() }
        greeting.doAfterTextChanged { updateState() }
        submitButton.setOnClickListener { send() }
        // Tapping the hint retries the config load, but only when idle and no stored request is
        // waiting.
        hintView.setOnClickListener { if (!loading && !sending && loadPendingRequest() == null) loadConfig() }
        addDialog(root, true)
        loadConfig()
    }

    /**
     * A stored request skips the network entirely and restores the form from storage.
     */
    private fun loadConfig() {
        if (loading || sending || !isPendingForRoom()) return
        if (loadPendingRequest() != null) {
            restorePending()
            return
        }
        loading = true
        // Clearing config first makes updateState disable amount picking and sending during the
        // load.
        config = null
        hintView.text = "正在读取红包配置…"
        updateState()
        scope.launch {
            // Accepted only when code is 0 and data is non-null; otherwise requireNotNull throws
            // with the server message and the failure branch runs.
            runCatching { app().container.redPacketApi.config().let { e -> requireNotNull(e.data?.takeIf { e.code == 0 }) { e.msg } } }
                .onSuccess { r ->
                    if (isPendingForRoom()) {
                        config = r
                        // The old selection is cleared because it may name a tier from the
                        // previous config.
                        selection = null
                        refreshAmountLabel()
                    }
                }
                .onFailure {
                    if (isPendingForRoom()) hintView.text = "网络开小差了，请点此重试"
                }
            // Reset on both outcomes, even if the form has closed, so a later load is not blocked.
            loading = false
            updateState()
        }
    }

    /**
     * Fills count and greeting from the stored request and puts a placeholder in the amount field;
     * config is nulled so the picker cannot open.
     */
    internal fun restorePending() {
        val pending = loadPendingRequest() ?: return
        config = null
        count.setText(pending.totalCount.toString())
        greeting.setText(pending.greeting.orEmpty())
        amountInput.setText("上一笔红包待确认")
        updateState()
    }

    fun showAmountDialog() {
        val cfg = config ?: return
        // No picker while busy, while a stored request is waiting, or when one is already open.
        if (sending || loading || loadPendingRequest() != null || dialog?.isShowing == true) return
        root.findFocus()?.clearFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(root.windowToken, 0)
        val current = selection
        // 选中档位或自定义金额后回写到发送表单
        val onPicked: (RedPacketAmount) -> Unit = { amount ->
            if (config === cfg) {
                selection = amount
                refreshAmountLabel()
                updateState()
            }
        }
        val sheet = BottomSheetDialog(
            ContextThemeWrapper(activity, R.style.Theme_VoiceHall),
            R.style.ThemeOverlay_Voice_BottomSheetDialog,
        )
        val context = sheet.context
        // Raised to at least one coin, so a config minimum of 0 becomes 1.
        val minCoins = maxOf(1L, cfg.minCoinMinor)
        val maxCoins = cfg.maxCoinMinor

        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.isFocusableInTouchMode = true
        content.setPadding(dp(20, context), dp(8, context), dp(20, context), dp(16, context))
        content.background = roundedBackground(context, -1, radiusDp = 20)

        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        val title = label(context, "红包总金币", 19, -13424341)
        title.typeface = FontApplier.typefaceFor(600, false)
        header.addView(title, LinearLayout.LayoutParams(0, dp(48, context), 1f))
        val cancel = label(context, "取消", 15, -9016464)
        cancel.gravity = Gravity.CENTER
        cancel.setOnClickListener { sheet.dismiss() }
        header.addView(cancel, dp(52, context), dp(48, context))
        content.addView(header)

        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(context)
        scroll.addView(body)
        scroll.isVerticalScrollBarEnabled = false
        content.addView(
            scroll,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
        )

        // The quick tier row appears only when the config lists tiers; buttons share the width
        // equally.
        if (cfg.tiers.isNotEmpty()) {
            body.addView(label(context, "快捷金额", 14, -9016464), LinearLayout.LayoutParams.MATCH_PARENT, dp(32, context))
            val tierRow = LinearLayout(context)
            cfg.tiers.forEachIndexed { index, tier ->
                val checked = current?.tierId == tier.id
                val button = RadioButton(context)
                button.tag = tier.id
                button.setButtonDrawable(null)
                button.isChecked = checked
                button.text = "${tier.coinMinor} 金币"
                button.textSize = 16f
                button.gravity = Gravity.CENTER
                button.typeface = FontApplier.typefaceFor(600, false)
                button.setTextColor(if (checked) -3657908 else -13424341)
                button.backgroundTintList = null
                button.background = if (checked) {
                    roundedBackground(context, -3597, strokeColor = -3657908)
                } else {
                    roundedBackground(context, -526859)
                }
                button.setOnClickListener {
                    onPicked(RedPacketAmount(tier.coinMinor, tier.id))
                    sheet.dismiss()
                }
                val params = LinearLayout.LayoutParams(0, dp(48, context), 1f)
                if (index > 0) {
                    params.marginStart = dp(10, context)
                }
                tierRow.addView(button, params)
            }
            body.addView(tierRow)
        }

        val customLabel = label(context, "自定义金额", 14, -9016464)
        val customLabelParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(32, context))
        customLabelParams.topMargin = dp(10, context)
        body.addView(customLabel, customLabelParams)

        val inputRow = LinearLayout(context)
        inputRow.gravity = Gravity.CENTER_VERTICAL
        inputRow.background = roundedBackground(context, -329480, strokeColor = -1844513)
        inputRow.setPadding(dp(14, context), 0, dp(14, context), 0)
        val input = EditText(context)
        input.tag = "custom_coins"
        input.contentDescription = "自定义红包总金币"
        input.hint = "输入整数金额"
        input.setSingleLine()
        input.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        input.textSize = 18f
        input.setTextColor(-13424341)
        input.background = null
        input.setPadding(0, 0, 0, 0)
        // Only a custom selection, one without a tier id, prefills the input.
        if (current?.tierId == null && current != null) {
            input.setText(current.coins.toString())
            input.setSelectAllOnFocus(true)
        }
        inputRow.addView(input, LinearLayout.LayoutParams(0, dp(52, context), 1f))
        inputRow.addView(label(context, "金币", 15, -9016464))
        body.addView(inputRow)

        val error = label(context, "", 13, -9016464)
        body.addView(error, LinearLayout.LayoutParams.MATCH_PARENT, dp(34, context))

        val apply = Button(context)
        apply.tag = "apply_coins"
        apply.text = "使用自定义金额"
        apply.textSize = 16f
        apply.typeface = FontApplier.typefaceFor(600, false)
        apply.backgroundTintList = ColorStateList.valueOf(-3657908)
        apply.background = roundedBackground(context, -3657908, radiusDp = 24)
        apply.setTextColor(-1)
        // Run on every edit and once now, so prefilled text is checked before the first keystroke.
        input.doAfterTextChanged { updateCustomAmountState(input, error, minCoins, maxCoins, apply) }
        updateCustomAmountState(input, error, minCoins, maxCoins, apply)
        apply.setOnClickListener {
            // Only a whole number within minCoins..maxCoins inclusive is taken; with 1..1000,
            // "1000" is picked while "1001" or "12.5" does nothing.
            val coins = input.text.toString().trim().toLongOrNull()
            if (coins != null && coins in minCoins..maxCoins) {
                onPicked(RedPacketAmount(coins, null))
                sheet.dismiss()
            }
        }
        // The keyboard's done action runs the same check as the button, and returning true
        // consumes the action.
        input.setOnEditorActionListener { _, _, _ ->
            apply.performClick()
            true
        }
        content.addView(apply, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48, context)))

        sheet.setContentView(content)
        content.requestFocus()
        sheet.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        )
        // Opens fully expanded rather than at the peek height.
        sheet.setOnShowListener { sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED }
        sheet.show()
        sheet.setOnDismissListener {
            // Only clears the field if it still points to this sheet, so a newer sheet's reference
            // survives.
            if (dialog === sheet) dialog = null
        }
        dialog = sheet
    }

    internal fun refreshAmountLabel() {
        amountInput.setText(selection?.let { "${it.coins} 金币 ▾" } ?: "选择金额 ▾")
    }

    private fun send() {
        if (sending || loading) return
        val cfg = config
        val pending = loadPendingRequest()
        // A stored request takes precedence over the form; its body is unchanged, so savePending
        // hands back the same key.
        val request = if (pending != null) pending else {
            val amount = selection ?: return
            val countValue = count.text.toString().trim().toIntOrNull() ?: return
            val greetingText = greeting.text.toString().trim()
            // Same rules as updateState: 100 coins cannot go into 101 shares, and the greeting is
            // counted in code points, at most 30.
            if (cfg == null || countValue !in 1..cfg.maxCount || countValue.toLong() > amount.coins || greetingText.codePointCount(0, greetingText.length) > 30) return
            SendRedPacketRequest(requireNotNull(roomId), amount.tierId, countValue, greetingText, amount.coins)
        }
        sending = true
        updateState()
        scope.launch {
            runCatching {
                // 同一请求正文复用同一幂等键，重试不会重复扣款
                val key = RedPacketPendingStore.savePending(activity, request)
                app().container.redPacketApi.send(key, request).let { e ->
                    // 服务器明确拒绝时不会扣款，不再保留待确认请求
                    if (e.code in 1..89999) RedPacketPendingStore.clearPending(activity, request.roomId, key)
                    // A nonzero code or missing data fails with the server message, or a fallback
                    // when it is blank.
                    check(e.code == 0 && e.data != null) { e.msg.ifBlank { "发送结果待确认" } }
                }
                key
            }
                .also {
                    // Runs before either branch and on both outcomes, even if the form has closed.
                    sending = false
                    updateState()
                }
                .onSuccess { key ->
                    RedPacketPendingStore.clearPending(activity, request.roomId, key)
                    if (isPendingForRoom()) close()
                }
                .onFailure {
                    if (isPendingForRoom()) {
                        // Runs after updateState above, so this error text replaces the hint that
                        // call just wrote.
                        hintView.text = it.message ?: "红包结果待确认，请稍后查看交易记录"
                    }
                }
        }
    }

    @JvmName("updateState")
    internal fun updateState() {
        val pending = loadPendingRequest()
        // Inputs stay locked while a stored request waits, so the form cannot drift from what will
        // be resent.
        val locked = pending != null || sending || loading
        amountInput.isEnabled = !locked && config != null
        count.isEnabled = !locked
        greeting.isEnabled = !locked
        val cfg = config
        val countValue = count.text.toString().trim().toIntOrNull()
        val greetingText = greeting.text.toString().trim()
        // 每份至少 1 金币，所以份数不能超过总金币
        val canSend = cfg != null && countValue != null && countValue in 1..cfg.maxCount &&
            countValue.toLong() <= (selection?.coins ?: 0L) &&
            greetingText.codePointCount(0, greetingText.length) <= 30
        submitButton.text = when { sending -> "发送中…"; pending != null -> "确认上一笔结果"; else -> "立即发送" }
        // A stored request enables submit without form checks, because the stored body is what
        // gets sent.
        submitButton.isEnabled = !sending && !loading && (pending != null || canSend)
        submitButton.alpha = if (submitButton.isEnabled) 1f else .55f
        // Hint priority: stored request first, then guidance when config is present and idle;
        // otherwise the loading or error text stays. With maxCount 50 and 20 coins, count 30 asks
        // for 1 to 20 shares.
        if (pending != null) hintView.text = "上一笔发送结果待确认，重试不会重复扣款。"
        else if (cfg != null && !sending) hintView.text = selection?.let { amount ->
            if (countValue != null && countValue in 1..cfg.maxCount && countValue.toLong() <= amount.coins)
                "共${selection?.coins}金币，随机分成${countValue}份；5分钟后开抢，未领完到期退回"
            else "请输入1～${minOf(cfg.maxCount.toLong(), amount.coins)}份，每份至少1金币"
        } ?: "请选择或输入红包总金币"
    }

    @JvmName("loadPendingRequest")
    internal fun loadPendingRequest(): SendRedPacketRequest? {
        val context = activity
        // Throws when the room id is null.
        val rid = requireNotNull(roomId)
        // 与 RedPacketPendingStore 的读写共用同一把锁
        return synchronized(RedPacketPendingStore) {
            val owner = (context.applicationContext as VoiceApplication).container.sessionStore.session?.userId
                ?: return@synchronized null
            runCatching {
                val stored = context.getSharedPreferences("pending_red_packet", Context.MODE_PRIVATE)
                    .getString("$owner:$rid", null) ?: return@synchronized null
                // The request body is stored as a JSON string nested inside the entry object.
                val body = JSONObject(JSONObject(stored).getString("body"))
                SendRedPacketRequest(
                    rid,
                    body.optString("tier").takeIf { it.isNotEmpty() },
                    body.getInt("count"),
                    body.optString("greeting"),
                    if (body.has("amount")) body.getLong("amount") else null,
                )
            }.getOrNull()
        }
    }

    /**
     * An amount picked for the form (callbacks2.SwitchLambda kind 13): taken only while the form is
     * open, not sending and with no unconfirmed request, and only for the config the pick was
     * offered from, so a pick left over from an earlier config is dropped.
     */
    fun onAmountPicked(amount: RedPacketAmount, offeredConfig: RedPacketConfigDto?) {
        // config is compared by identity, so even an equal but reloaded config rejects the pick.
        if (dismissed || sending || loadPendingRequest() != null || config !== offeredConfig) return
        selection = amount
        refreshAmountLabel()
        updateState()
    }
}
