package app.campaign

import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The invite page's retry: fetches the invite again, then lets the retry button start another. */
class InviteJob(
    private val activity: HomeCampaignActivity,
    private val ui: InviteCampaignView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fetchInvite(activity, ui)
        } finally {
            activity.inviteInProgress = false
        }
    }
}
