/*
 * Bottom-sheet dialog for ordering from one talent: the user picks a priced skill, a round count
 * and optionally a coupon, then creates the order. When the view is created it reads the talent
 * arguments, wires the buttons and starts two separate loads, one for skills and one for coupons,
 * from the application container's APIs. Every change to a selection goes through refreshPrice. It
 * restyles the chips, shows a local price × rounds total at once, then sends a quote request; a
 * sequence number keeps late replies from overwriting newer state. Submitting sends the same
 * fields plus a remark to the create endpoint and closes the dialog on success.
 */
package app.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.OrderCreateRequest
import com.brinobex.voice.core.network.OrderQuoteView
import com.brinobex.voice.core.network.TalentSkillPriceView
import com.brinobex.voice.core.network.UserCouponView
import com.brinobex.voice.ui.main.MainActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * 下单底部抽屉：选择技能（定价档）与局数，可选优惠券。
 * 总价先按本地 档价 × 局数 展示，再由后端试算覆盖；创建成功后金币冻结。
 */
class OrderCreateDialog : BottomSheetDialogFragment() {

    /**
     * View references bound in onViewCreated; touching them before that throws, because they are
     * lateinit.
     */
    private lateinit var chips: LinearLayout
    lateinit var couponBox: View
    private lateinit var couponChips: LinearLayout
    private lateinit var couponHint: TextView
    private lateinit var tvRounds: TextView
    private lateinit var tvUnit: TextView
    private lateinit var tvTotal: TextView
    private lateinit var remark: EditText
    internal lateinit var submit: TextView

    /**
     * Filled from fragment arguments; a missing id or name becomes an empty string and a missing
     * avatar stays null.
     */
    var talentId: String = ""
    private var talentName: String = ""
    private var talentAvatar: String? = null
    var skills: List<TalentSkillPriceView> = emptyList()
    var coupons: List<UserCouponView> = emptyList()

    /**
     * Stays null until loadSkills succeeds, so refreshPrice and doSubmit return early until skills
     * are loaded.
     */
    @JvmField
    var selectedSkill: TalentSkillPriceView? = null
    /**
     * Never drops below 1: the minus button only decrements while rounds > 1, and plus has no
     * upper bound.
     */
    @JvmField
    var rounds: Int = 1           // 总局数
    @JvmField
    var selectedCouponId: Long? = null // null=不使用
    @JvmField internal var quote: OrderQuoteView? = null
    /**
     * Incremented once per refreshPrice call; a quote reply whose captured id no longer equals
     * this is discarded.
     */
    private var roundCounter = 0           // 试算请求序号，丢弃过期请求

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_order_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read here rather than in onCreate, so they are re-read each time the view
        // is recreated.
        talentId = arguments?.getString(ARG_TALENT_ID) ?: ""
        talentName = arguments?.getString(ARG_TALENT_NAME) ?: ""
        talentAvatar = arguments?.getString(ARG_TALENT_AVATAR)

        chips = view.findViewById(R.id.chips_skill)
        couponBox = view.findViewById(R.id.box_coupon)
        couponChips = view.findViewById(R.id.chips_coupon)
        couponHint = view.findViewById(R.id.tv_coupon_hint)
        tvRounds = view.findViewById(R.id.tv_rounds)
        tvUnit = view.findViewById(R.id.tv_unit_price)
        tvTotal = view.findViewById(R.id.tv_total)
        remark = view.findViewById(R.id.et_remark)
        submit = view.findViewById(R.id.btn_submit)

        // 艺人头像，圆形裁剪。
        view.findViewById<ImageView>(R.id.iv_talent_avatar).load(talentAvatar) {
            placeholder(R.drawable.bg_w2_seat_host)
            error(R.drawable.bg_w2_seat_host)
            transformations(CircleCropTransformation())
        }
        view.findViewById<TextView>(R.id.tv_talent_name).text = talentName
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_minus).setOnClickListener {
            if (rounds > 1) { rounds -= 1; refreshPrice() }
        }
        view.findViewById<View>(R.id.btn_plus).setOnClickListener {
            rounds += 1; refreshPrice()
        }
        submit.setOnClickListener { doSubmit() }

        // Launched separately so that a coupon failure, which only hides the coupon box, never
        // blocks the skill list, and the other way round.
        viewLifecycleOwner.lifecycleScope.launch { loadSkills() }
        viewLifecycleOwner.lifecycleScope.launch { loadCoupons() }
    }

    /**
     * An empty skill list or any load error shows a toast and dismisses the dialog, since nothing
     * can be ordered without a priced skill.
     */
    private suspend fun loadSkills() {
        try {
            val container = (requireActivity().application as VoiceApplication).container
            val env = container.talentApi.talentSkillPrices(talentId)
            skills = env.data.orEmpty()
            if (skills.isEmpty()) {
                AppToast.show("该艺人暂未开放曝光")
                dismiss()
                return
            }
            // The first skill is preselected so a price appears at once; with skills A(30) and
            // B(50), the total starts at 30 × 1 = 30.
            selectedSkill = skills.first()
            buildSkillChips()
            refreshPrice()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            VoiceLog.e("拉取艺人技能定价失败 talentId=$talentId", "VoiceOrder", e)
            AppToast.show("加载失败，稍后重试")
            dismiss()
        }
    }

    /**
     * Failure here is silent apart from the log: the coupon section is hidden and ordering goes on
     * without a coupon.
     */
    private suspend fun loadCoupons() {
        try {
            val container = (requireActivity().application as VoiceApplication).container
            val env = container.orderApi.coupons()
            coupons = env.data ?: emptyList()
            if (coupons.isEmpty()) {
                couponBox.visibility = View.GONE
            } else {
                couponBox.visibility = View.VISIBLE
                buildCouponChips()
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            VoiceLog.e("拉取我的券失败", "VoiceOrder", e)
            couponBox.visibility = View.GONE
        }
    }

    /**
     * Chip order matches the skills list index, and the click handler and updateSkillChipStyles
     * rely on that.
     */
    fun buildSkillChips() {
        chips.removeAllViews()
        skills.forEachIndexed { index, item ->
            val chip = TextView(requireContext()).apply {
                text = "${item.skillName} ${item.priceCoin} 金币/局"
                textSize = 12f
                gravity = Gravity.CENTER
                setPadding((12 * density()).toInt(), 0, (12 * density()).toInt(), 0)
                height = (30 * density()).toInt()
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = (8 * density()).toInt() }
            }
            chip.setOnClickListener {
                // Looks up by index at click time, so it reads the skills list as it stands then.
                selectedSkill = skills.getOrNull(index)
                refreshPrice()
            }
            chips.addView(chip)
        }
        updateSkillChipStyles()
    }

    /**
     * Chip 0 is the no-coupon option and chip i+1 is coupons[i]; updateCouponChipStyles rebuilds
     * the same ordering to match ids.
     */
    fun buildCouponChips() {
        couponChips.removeAllViews()
        couponChips.addView(createChip("不使用", null))
        coupons.forEach { coupon ->
            val chip = createChip("${coupon.name} ${coupon.ruleText}", coupon.id)
            couponChips.addView(chip)
        }
        updateCouponChipStyles()
    }

    /**
     * @param couponId 券 id（null=不使用）。
     */
    private fun createChip(text: String, couponId: Long?): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            textSize = 12f
            gravity = Gravity.CENTER
            setPadding((12 * density()).toInt(), 0, (12 * density()).toInt(), 0)
            height = (30 * density()).toInt()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = (8 * density()).toInt() }
            setOnClickListener {
                selectedCouponId = couponId
                refreshPrice()
            }
        }
    }

    /**
     * Compares by skillId, not by index, so a chip is highlighted whenever its skill has the same
     * id as the selected one.
     */
    private fun updateSkillChipStyles() {
        for (i in 0 until chips.childCount) {
            val chip = chips.getChildAt(i) as TextView
            val selected = skills.getOrNull(i)?.skillId == selectedSkill?.skillId
            chip.setBackgroundResource(if (selected) R.drawable.bg_w5_chip_on else R.drawable.bg_w5_chip)
            chip.setTextColor(requireContext().getColor(if (selected) R.color.voice_text_primary else R.color.voice_text_secondary))
        }
    }

    /**
     * Works only while the children stay in the order buildCouponChips added them; with coupons
     * [7, 9] the ids are [null, 7, 9], so child 2 is highlighted when 9 is selected.
     */
    private fun updateCouponChipStyles() {
        // 第 0 个是“不使用”，对应 null；后续对应真实券 id。
        val couponIds = listOf<Long?>(null) + coupons.map { it.id }
        for (i in 0 until couponChips.childCount) {
            val chip = couponChips.getChildAt(i) as TextView
            val selected = couponIds.getOrNull(i) == selectedCouponId
            chip.setBackgroundResource(if (selected) R.drawable.bg_w5_chip_on else R.drawable.bg_w5_chip)
            chip.setTextColor(requireContext().getColor(if (selected) R.color.voice_text_primary else R.color.voice_text_secondary))
        }
    }

    /**
     * Runs after every selection or round change; skill styles update even before a skill exists,
     * but the rest waits for selectedSkill.
     */
    fun refreshPrice() {
        updateSkillChipStyles()
        val skill = selectedSkill ?: return
        tvRounds.text = rounds.toString()
        tvUnit.text = "单价：${skill.priceCoin} 金币/局（${skill.levelName.orEmpty()}）"
        updateCouponChipStyles()
        // 本地兜底：档价 × 局数；随后尝试后端估价覆盖。
        val fallbackTotal = skill.priceCoin * rounds
        // Clearing the old quote and the coupon hint keeps a reply for an earlier selection from
        // staying on screen.
        quote = null
        tvTotal.text = "实付 $fallbackTotal 金币"
        couponHint.visibility = View.GONE
        // Example: pressing plus twice sends requests 1 and 2; if reply 1 arrives after request 2
        // was sent, 1 != 2 and it is dropped.
        val requestId = ++roundCounter
        // Captured now so the reply is judged against the coupon chosen when the request was sent,
        // not one picked later.
        val couponAtRequest = selectedCouponId
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val container = (requireActivity().application as VoiceApplication).container
                val env = container.orderApi.quote(
                    OrderCreateRequest(
                        talentId = talentId,
                        skillId = skill.skillId,
                        rounds = rounds,
                        couponId = couponAtRequest
                    )
                )
                if (requestId != roundCounter) return@launch // 已有更新的请求，丢弃
                // A nonzero code keeps the local total; the server text replaces it only when it
                // is not blank.
                if (env.code != 0) return@launch // 保留本地兜底
                quote = env.data
                // 优先展示服务端算好的价格展示文案。
                val priceText = env.data?.priceText.orEmpty()
                if (priceText.isNotBlank()) {
                    tvTotal.text = priceText
                }
                // 选了优惠券但不可用时回显 rejectText。
                val reject = env.data?.rejectText?.takeUnless { couponAtRequest == null || env.data?.usable != false }
                // The hint shows only when a coupon was sent and usable is explicitly false;
                // usable null, or no coupon, keeps it hidden.
                couponHint.visibility = if (reject.isNullOrBlank()) View.GONE else View.VISIBLE
                couponHint.text = reject.orEmpty()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                VoiceLog.e("下单试算失败", "VoiceOrder", e)
            }
        }
    }

    /**
     * Disabling submit stops a second create request while one is in flight; finally turns it back
     * on whatever the outcome.
     */
    private fun doSubmit() {
        val skill = selectedSkill ?: return
        submit.isEnabled = false
        // The coupon is captured before launching; rounds and the remark are read when the request
        // is built.
        val couponId = selectedCouponId
        viewLifecycleOwner.lifecycleScope.launch { submitOrder(skill, couponId) }
    }

    /**
     * The create request [doSubmit] launches (app.order.OrderSubmitter runs it too): a toast with
     * the outcome, and the submit button on again at the end.
     */
    internal suspend fun submitOrder(skill: TalentSkillPriceView, couponId: Long?) {
            try {
                val container = (requireActivity().application as VoiceApplication).container
                val env = container.orderApi.create(
                    OrderCreateRequest(
                        talentId = talentId,
                        skillId = skill.skillId,
                        rounds = rounds,
                        remark = remark.text?.toString()?.trim()?.ifEmpty { null },
                        couponId = couponId
                    )
                )
                // On success the toast shows the server's price text for the created row when it
                // is not blank, and a generic frozen-coins message otherwise.
                if (env.code == 0) {
                    val priceText = env.data?.row?.priceText?.ifBlank { null }
                    AppToast.show(if (priceText != null) "下单成功，$priceText" else "下单成功，金币已冻结")
                    dismiss()
                    (activity as? MainActivity)?.showTabPage(128, true, false)
                } else {
                    // A blank server message falls back to a generic failure toast; the dialog
                    // stays open so the user can retry.
                    AppToast.show(env.msg.ifBlank { "下单失败" })
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                VoiceLog.e("下单失败 talentId=$talentId", "VoiceOrder", e)
                AppToast.show("连不上服务器，确认 core-service 已启动")
            } finally {
                submit.isEnabled = true
            }
        }

    /**
     * Converts dp to px for chip padding, height and margin; for example, 12 dp at density 2.0
     * gives 24 px.
     */
    private fun density(): Float = resources.displayMetrics.density

    /**
     * Argument keys read in onViewCreated; whoever opens this dialog must put the talent values
     * under these keys.
     */
    companion object {
        private const val ARG_TALENT_ID = "talent_id"
        private const val ARG_TALENT_NAME = "talent_name"
        private const val ARG_TALENT_AVATAR = "talent_avatar"
    }
}
