/*
 * Fetches the user's profile, talent application and skill dictionary, then fills the
 * talent-centre header and picks a display branch from the application's status. A failed fetch
 * becomes null rather than an exception. In the approved branch, skillReview rebuilds a tagged
 * list of per-skill rows inside rootView, so a repeated bind replaces the list instead of adding a
 * second copy.
 */
package app.talent

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.OssUrlUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.SkillDictionaryView
import com.brinobex.voice.core.network.SkillItem
import ui.home.DesignPageFragment
import kotlin.collections.toList
import coil.imageLoader
import coil.request.ImageRequest.Builder
import coil.transform.Transformation
import collections.HashUtil

/**
 * 达人中心资料回显：审核中 / 已认证 / 未通过三态分支。
 */
class TalentReviewBinder(
    private val fragment: DesignPageFragment,
    private val rootView: View,
    private val application: VoiceApplication
) {
    suspend fun bind() {
        val profile = runCatching { application.container.userApi.myProfile().data }.getOrNull()
        val apply = runCatching { application.container.talentApi.myApply().data }.getOrNull()
        val dictionary = runCatching { application.container.talentApi.dictionary().data }.getOrNull()
        // The requests may finish after the fragment has been detached, and returning here keeps
        // getString and view updates from running on a fragment that is no longer added.
        if (!fragment.isAdded) return

        profile?.let { data ->
            rootView.findViewById<TextView?>(R.id.tv_id)?.text = "ID ${if (data.showId.isNullOrBlank()) "—" else data.showId}"
        }
        // The application's avatar is used when it is non-blank, otherwise the profile's. For
        // example, an application avatar of "" and a profile avatar of "a.png" loads the
        // normalized "a.png".
        val avatar = (apply?.avatarUrl?.takeIf { it.isNotBlank() } ?: profile?.avatarUrl)?.let { OssUrlUtils.normalizeUrl(it) }
        if (avatar != null) {
            rootView.findViewById<ImageView?>(R.id.iv_avatar)?.let { iv ->
                val loader = iv.context.imageLoader
                val request = Builder(iv.context)
                request.data(avatar)
                request.transformations((arrayOf<Transformation>(HashUtil.viewTarget(request, iv))).toList())
                loader.enqueue(request.build())
            }
        }
        // A blank nickname counts as missing, so when both are blank the existing name text is
        // left as it is.
        val name = apply?.nickname?.takeIf { it.isNotBlank() } ?: profile?.nickname?.takeIf { it.isNotBlank() }
        if (!name.isNullOrBlank()) rootView.findViewById<TextView?>(R.id.tv_name)?.text = name

        rootView.findViewById<TextView?>(R.id.tv_talent_score)?.text =
            apply?.score?.toString() ?: fragment.getString(R.string.ui_amount_placeholder)

        val sumView = rootView.findViewById<TextView?>(R.id.tv_skill_summary)
        // A null application or an unrecognised status leaves the summary view unchanged.
        when (apply?.status) {
            "approved" -> {
                val skillIds = apply?.skills.orEmpty().map { it.skillId }
                // A skill id with no dictionary entry falls back to the raw id, and duplicates are
                // removed. For example, [A, B, C] gives "A、B 等3项" and [A, B] gives "A、B".
                val names = skillIds.mapNotNull { id -> dictionary?.skills?.firstOrNull { it.skillId == id }?.name ?: id }.distinct()
                sumView?.visibility = View.VISIBLE
                sumView?.text = when {
                    names.isEmpty() -> "已认证达人"
                    names.size <= 2 -> names.joinToString("、")
                    else -> "${names.take(2).joinToString("、")} 等${names.size}项"
                }
                VoiceLog.i("145 达人中心已认证资料回显完成", "VoiceTalent")
                // 已认证列表：逐技能显示审核状态
                skillReview(apply?.skills.orEmpty(), dictionary)
            }
            "pending" -> {
                rootView.findViewById<View?>(R.id.row_hello)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.btn_help)?.visibility = View.GONE
                sumView?.visibility = View.VISIBLE
                sumView?.text = "达人申请审核中，请耐心等待"
            }
            "rejected" -> {
                rootView.findViewById<View?>(R.id.row_hello)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.btn_help)?.visibility = View.GONE
                sumView?.visibility = View.VISIBLE
                // The reviewer's remark is shown when it is non-blank; otherwise a fixed message
                // asks the user to apply again.
                sumView?.text = apply?.reviewRemark?.takeIf { it.isNotBlank() } ?: "达人申请未通过，请返回重新申请"
            }
            else -> Unit
        }
    }

    private fun skillReview(rows: List<SkillItem>, dictionary: SkillDictionaryView?) {
        val container = (rootView as? LinearLayout) ?: return
        // Removing the earlier tagged box first keeps only one list across repeated binds, and an
        // empty skill list just clears it.
        container.findViewWithTag<View?>("skill_review_box")?.let { container.removeView(it) }
        if (rows.isEmpty()) return
        val box = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            tag = "skill_review_box"
            // The 8dp top padding is converted to pixels by screen density, so a density of 2.0
            // gives 16px.
            setPadding(0, (8 * container.resources.displayMetrics.density).toInt(), 0, 0)
        }
        rows.forEach { item ->
            val row = LinearLayout(container.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(48, 12, 48, 12)
            }
            val skillName = dictionary?.skills?.firstOrNull { it.skillId == item.skillId }?.name ?: item.skillId
            // Any other reviewStatus, including null, is labelled as passed.
            val reviewLabel = when (item.reviewStatus) {
                "pending" -> "审核中"
                "rejected" -> "审核失败"
                else -> "已通过"
            }
            // Zero width with weight 1 lets the name fill the space left after the optional
            // resubmit button.
            row.addView(TextView(container.context).apply { text = "$skillName  $reviewLabel"; textSize = 13f; layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) }.also {
                it.setOnClickListener(SkillActionClickListener(fragment, item, 0))
            })
            if (item.reviewStatus == "rejected") {
                row.addView(TextView(container.context).apply { text = "再次提交"; setTextColor(container.context.getColor(R.color.voice_primary)); textSize = 13f }.also {
                    it.setOnClickListener(SkillActionClickListener(fragment, item, 1))
                })
            }
            box.addView(row)
        }
        // Index 1 puts the box directly after the container's first child.
        container.addView(box, 1)
    }
}
