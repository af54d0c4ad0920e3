/*
 * Fetches the talent list using the current values held in the filter refs and renders the
 * returned items into content. It does this only when the response code is 0; otherwise it shows
 * the server message. Cancellation is rethrown, and other failures are logged and shown as a
 * toast. The loading tip is hidden in every case.
 */
package app.talent

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.PopTip
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

internal suspend fun LoadTalentList(app: VoiceApplication,
                                   name: Ref.ObjectRef<String?>, level: Ref.ObjectRef<String?>,
                                   type: Ref.ObjectRef<String?>, keyword: Ref.ObjectRef<String?>,
                                   loading: Boolean, content: LinearLayout, width: Float,
                                   host: Fragment
) {
    try {
        // The refs map onto query fields as name to skillId, level to gender, type to order and
        // keyword to q.
        val response = app.container.talentApi.talents(
            skillId = name.element, gender = level.element, order = type.element, q = keyword.element)
        // If data or items is null, an empty list is passed to renderCompanions.
        if (response.code == 0) TalentViews.renderCompanions(
            width, content, host, response.data?.items.orEmpty())
        else AppToast.show(response.msg)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        VoiceLog.e("151 达人列表加载失败", "VoiceTalent", error)
        AppToast.show("加载失败，请确认服务已启动")
    } finally {
        // This runs after success, failure and cancellation alike, so PopTip is hidden whenever
        // loading is true.
        if (loading) PopTip.hide()
    }
}
