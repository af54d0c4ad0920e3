/*
 * Loads the current user's invite data from inviteApi and stores it on the activity, binding it
 * into the view on success. A non-zero code, a null payload or any exception clears the invite and
 * shows the load error instead.
 */
package app.campaign

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import java.util.concurrent.CancellationException

internal suspend fun fetchInvite(
    activity: HomeCampaignActivity,
    ui: InviteCampaignView,
) {
    // This is set to true only after binding succeeds. The finally block copies it, so every early
    // return or exception leaves inviteLoaded false.
    var loaded = false
    try {
        val app = activity.application as VoiceApplication
        val api = app.container.inviteApi

        val resp = api.me()
        val data = resp.data

        if (resp.code != 0 || data == null) {
            activity.invite = null
            ui.showLoadError()
            return
        }

        activity.invite = data
        ui.bindInvite(data)
        loaded = true
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being shown as a load
        // error.
        throw e
    } catch (_: Exception) {
        activity.invite = null
        ui.showLoadError()
    } finally {
        activity.inviteLoaded = loaded
    }
}
