package app.campaign

import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The invite records button's job: loads the records into a dialog (loadInviteRecords re-enables the button). */
class InviteRecordsJob(
    private val activity: HomeCampaignActivity,
    private val ui: InviteCampaignView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadInviteRecords(activity, ui)
    }
}
