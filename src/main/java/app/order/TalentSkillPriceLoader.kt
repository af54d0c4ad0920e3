/*
 * Loads the talent's skill prices into an order-create dialog. It selects the skill named by the
 * initial_skill_id argument, or else the first skill, then builds the skill chips and refreshes
 * the price. An error code shows the server message, or a fallback, and stops there. An empty list
 * closes the dialog. Cancellation is rethrown, and other failures are logged and reported with a
 * toast.
 */
package app.order

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.TalentSkillPriceView
import java.util.concurrent.CancellationException

suspend fun loadTalentSkillPrices(dialog: OrderCreateDialog) {
    try {
        val activity = dialog.requireActivity()
        val application = activity.application
        val voiceApplication = application as VoiceApplication
        val api = voiceApplication.appContainer.talentApi
        val response = api.talentSkillPrices(dialog.talentId)

        if (response.code != 0) {
            // A blank server message is replaced with the fallback text, so the toast is never
            // empty.
            AppToast.show(response.msg.ifBlank { "技能价格加载失败" })
            return
        }

        val list = response.data
        val prices = list ?: emptyList()
        // The list is stored before the empty check, so even a dialog that is about to close holds
        // the empty list.
        dialog.skills = prices

        if (prices.isEmpty()) {
            AppToast.show("该达人暂无可下单技能")
            // Without any skill no order can be built, so the dialog closes instead of showing an
            // empty picker.
            dialog.dismiss()
            return
        }

        // 优先选中参数指定的技能，找不到时选第一个
        var match: TalentSkillPriceView? = null
        for (i in 0 until prices.size) {
            val it = prices[i]
            // The argument is read again on every pass of the loop. The result is the same each
            // time, because the loop does not change the arguments.
            val rawInitialSkillId = dialog.arguments?.getString("initial_skill_id")
            if (it.skillId == rawInitialSkillId) {
                match = it
                break
            }
        }
        // If no skill id matches, for example because the argument names a skill missing from the
        // list, the first skill in list order is selected.
        dialog.selectedSkill = match ?: prices.first()
        dialog.buildSkillChips()
        dialog.refreshPrice()
    } catch (error: CancellationException) {
        // Cancellation propagates so that a closed dialog does not trigger the connection-error
        // toast below.
        throw error
    } catch (error: Exception) {
        VoiceLog.e("达人技能价格加载失败 talentId=${dialog.talentId}", "VoiceOrder", error)
        AppToast.show("连不上服务器，确认 core-service 已启动")
    }
}
