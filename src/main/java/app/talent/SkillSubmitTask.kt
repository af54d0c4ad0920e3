package app.talent

import android.view.View
import app.media.MediaUploader
import app.net.unwrapNonNullData
import app.ui.PopTip
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment
import com.brinobex.voice.core.network.SkillItem
import com.brinobex.voice.core.network.TalentApplyRequest

/**
 * The skill form's submit (app.talent.SkillSubmitClickListener, launched once the form passes its
 * checks): uploads the proofs picked on this device and a fresh voice recording, then sends the
 * skill through [SkillApplyRequest] (an update when an application is on record, else a first
 * apply). The last argument is the continuation slot its caller passes as null.
 */
class SkillSubmitTask(
    private val fragment: DesignPageFragment,
    private val application: VoiceApplication,
    private val proofs: ArrayList<Any>,
    private val voiceKeyRef: Ref.ObjectRef<String?>,
    private val recordedFileRef: Ref.ObjectRef<String?>,
    private val skillId: String,
    private val levelRef: Ref.ObjectRef<String>,
    private val priceRef: Ref.LongRef,
    private val intro: String,
    private val durationRef: Ref.IntRef,
    private val button: View,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val container = application.container
        try {
            PopTip.showPopTip(context, "提交中")
            // Proofs already on the server keep their keys; local picks are uploaded in order.
            val picked = proofs.filterIsInstance<Proof>()
            val local = picked.filter { !it.remote }.map { it.value }
            val uploaded = MediaUploader.sharedInstance.uploadImages(context, container.stsApi, local).getOrThrow()
            val keys = ArrayList<String>()
            var next = 0
            for (proof in picked) keys.add(if (proof.remote) proof.value else uploaded[next++])
            val recorded = recordedFileRef.element
            val voiceKey = if (recorded != null) {
                MediaUploader.sharedInstance.uploadAudio(context, container.stsApi, recorded).getOrThrow()
            } else {
                voiceKeyRef.element
            }
            val item = SkillItem(
                skillId = skillId,
                level = levelRef.element.orEmpty(),
                priceCoin = priceRef.element,
                certificationKeys = keys,
                intro = intro,
                voiceKey = voiceKey,
                voiceDurationSec = durationRef.element,
            )
            val api = container.talentApi
            // An application is on record once it has an id; a user who never applied gets none.
            val onRecord = api.myApply().data?.takeIf { it.applicationId != null }
            val request = if (onRecord != null) {
                TalentApplyRequest(
                    nickname = onRecord.nickname.orEmpty(), avatarUrl = onRecord.avatarUrl, gender = onRecord.gender,
                    age = onRecord.age, bio = onRecord.bio, expectedSkillsVersion = onRecord.skillsVersion,
                )
            } else {
                val me = container.userApi.myProfile().unwrapNonNullData("资料加载失败")
                TalentApplyRequest(nickname = me.nickname.orEmpty(), avatarUrl = me.avatarUrl, gender = me.gender)
            }
            SkillApplyRequest(onRecord != null, request, onRecord?.skills.orEmpty())
                .submitApply(api, item)
                .unwrapNonNullData("提交失败")
            AppToast.show("已提交，等待审核")
            if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message.orEmpty().ifBlank { "提交失败，请重试" })
        } finally {
            PopTip.hide()
            button.isEnabled = true
        }
    }
}
