/*
 * Loads the CMS page keyed "help" into a TalentHelpView, setting loadFailed on a bad code, null
 * data or an exception. Every outcome rebuilds the view, and the shared loading flag is always
 * cleared in finally.
 */
package app.talent

import com.brinobex.voice.core.network.CmsPageDto
import com.brinobex.voice.core.network.SettingApi
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

internal class HelpPageLoader(
    private val settingApi: SettingApi,
    private val view: TalentHelpView,
    private val loading: Ref.BooleanRef
) {
    suspend fun load() {
        try {
            val response = settingApi.cms("help")
            val page = response.data as CmsPageDto?
            if (response.code == 0 && page != null) {
                view.helpPage = page
                // Resetting the flag lets a successful retry clear an earlier failure.
                view.loadFailed = false
                view.rebuild()
            } else {
                view.loadFailed = true
                view.rebuild()
            }
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            view.loadFailed = true
            view.rebuild()
        } finally {
            loading.element = false
        }
    }
}
