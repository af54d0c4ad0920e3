/*
 * Fetches growth data once and hands it to the panel, or shows a retryable error; the finally
 * block always releases the fragment's loading flag.
 */
package app.talent

import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CancellationException

internal suspend fun GrowthFragment.fetchGrowth() {
    try {
        val app = requireActivity().application as VoiceApplication
        val response = app.container.talentApi.growth()
        if (response.code != 0 || response.data == null) {
            // error() throws, so a bad code or missing data lands in the catch below.
            error(response.msg.ifBlank { "成长进度加载失败" })
        }
        growthPanel?.setData(response.data!!)
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        growthPanel?.apply {
            loading = false
            error = "加载失败，点击重试"
            rebuild()
        }
    } finally {
        loading = false
    }
}
