/*
 * Loads the skill dictionary through the talent API held in the application's container. It
 * returns the skills, or an empty list when the request fails or has no data.
 */
package app.lantaren.pk

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.SkillDictionaryView
import com.brinobex.voice.core.network.SkillMeta

class SkillDictionaryLoader(private val context: Context) {
    /**
     * 加载技能字典，请求失败或无数据时返回空列表。
     */
    suspend fun load(): List<SkillMeta> {
        // Cancellation is rethrown. Any other error becomes null and so an empty list, including a
        // failed cast when the application context is not a VoiceApplication.
        val envelope: Envelope<SkillDictionaryView>? = try {
            // The application context is used, so an activity context also reaches the
            // VoiceApplication.
            val api = (context.applicationContext as VoiceApplication).container.talentApi
            api.dictionary()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // 请求失败
            null
        }
        // A null envelope or null data yields an empty list.
        return envelope?.data?.let { it.skills } ?: emptyList()
    }
}
