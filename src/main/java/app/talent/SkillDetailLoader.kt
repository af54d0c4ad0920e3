/*
 * Loads one skill's editing page as a coroutine body. It fetches the skill dictionary, finds the
 * entry for skillId and fills the page title and intro. It then fetches the user's own application
 * to prefill level, price, intro text, proof tiles and voice clip. Results go into the shared Ref
 * holders and the certificationKeys list passed in, where the caller can read them after this
 * runs. A loading tip is shown first and hidden at the end, and any failure other than
 * cancellation is logged and reported with a toast.
 */
package app.talent

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.PopTip
import com.ss.android.melrevan.miniapplog.a_2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.SkillDictionaryView
import com.brinobex.voice.core.network.SkillItem
import com.brinobex.voice.core.network.SkillMeta
import com.brinobex.voice.core.network.TalentApplyView
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

internal class SkillDetailLoader(
        private val fragment: DesignPageFragment,
        private val application: VoiceApplication,
        private val titleRef: ObjectRef<String>,
        private val rootView: View,
        private val introView: TextView?,
        private val levelRef: ObjectRef<List<Any>>,
        private val priceTiersRef: ObjectRef<List<Any>>,
        private val levelTextRef: ObjectRef<String>,
        private val priceCoinRef: LongRef,
        private val introEdit: EditText?,
        private val certificationKeys: ArrayList<Any>,
        private val voiceKeyRef: ObjectRef<String?>,
        private val voiceUrlRef: ObjectRef<String?>,
        private val durationRef: IntRef,
        private val skillId: String,
        private val hintView: TextView?,
        private val levelView: TextView?,
        private val priceView: TextView?,
        private val layout: LinearLayout,
        private val density: Float,
        private val titleView: TextView?,
        private val iconView: ImageView?,
        private val playRef: ObjectRef<String?>,
        private val actionView: TextView?
) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val context: Context = fragment.requireContext()
            PopTip.showPopTip(context, "加载中")
            // Missing dictionary data or an unknown skillId throws, which lands in the catch below
            // with the server toast, so nothing after that point is filled.
            val dictionary: Envelope<SkillDictionaryView> =
                    application.container.talentApi.dictionary()
            val data1: SkillDictionaryView? = dictionary.data
            val data: SkillDictionaryView =
                    data1 ?: throw IllegalStateException("技能字典为空")
            val meta: SkillMeta? = data.skills.firstOrNull { it.skillId == skillId }
            val metaItem: SkillMeta =
                    meta ?: throw IllegalStateException("技能不存在")
            // The name goes into titleRef and also into the page title view, which is looked up in
            // rootView and skipped when absent.
            titleRef.element = metaItem.name
            val title = rootView.findViewById<TextView>(R.id.tv_page_title)
            if (title != null) {
                title.text = metaItem.name
            }
            introView?.text =
                    "亲爱的老板，我擅长「${metaItem.name}」，可以语音带你打，给你最好的保护，让你感受到优质的服务体验~"
            levelRef.element = metaItem.levels
            // Only positive tiers are kept, so tiers [0, 50, 100] become [50, 100].
            val list = data.priceTiers.filter { it -> it > 0L }
            priceTiersRef.element = list

            // A failed lookup of the own application just leaves the form empty
            val applyView: TalentApplyView? =
                    runCatching {
                        // onFailure rethrows cancellation, so only other errors are turned into a
                        // null result.
                        val myApply: Envelope<TalentApplyView?> =
                                application.container.talentApi.myApply()
                        myApply.data
                    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

            val skills = applyView?.skills ?: emptyList<SkillItem>()
            // With no entry for skillId, every field falls back to empty: level "", price 0, no
            // intro, no proofs, no voice and duration 0.
            val existSkill = skills.firstOrNull { it.skillId == skillId }
            levelTextRef.element = existSkill?.level ?: ""
            priceCoinRef.element = existSkill?.priceCoin ?: 0L

            introEdit?.setText(existSkill?.intro ?: "")
            a_2.q(introEdit, hintView)
            // The list is cleared before refilling so it holds only this skill's keys; blank keys
            // are skipped and each other key becomes a Proof with true.
            certificationKeys.clear()
            val certKeys = existSkill?.certificationKeys ?: emptyList<String>()
            for (key in certKeys) {
                if (!key.isBlank()) {
                    certificationKeys.add(Proof(key, true))
                }
            }
            voiceKeyRef.element = existSkill?.voiceKey
            voiceUrlRef.element = existSkill?.voiceUrl
            durationRef.element = existSkill?.voiceDurationSec ?: 0
            a_2.r(levelTextRef, levelView, rootView)
            a_2.s(priceCoinRef, priceView, rootView)
            // Tiles are rendered only after certificationKeys is rebuilt, and the voice call comes
            // after the voice refs are set, so each receives the refreshed values.
            ProofTiles.render(density,layout, fragment, certificationKeys)
            a_2.t(durationRef, playRef, voiceUrlRef,voiceKeyRef,
                iconView, titleView,actionView)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops without the error toast.
            throw e
        } catch (e: Exception) {
            VoiceLog.e("单项技能加载失败", "VoiceTalent", e)
            PopTip.showToast(fragment.requireContext(), "连不上服务器，确认 core-service 已启动")
        } finally {
            // The loading tip is hidden on every path, including failure and cancellation.
            PopTip.hide()
        }
    }
}
