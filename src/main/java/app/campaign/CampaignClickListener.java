/*
 * Handles clicks for two campaign actions, and the constructor used decides which one. Action 0
 * launches InviteJob and is guarded by the activity's inviteInProgress flag. Any other action
 * launches InviteRecordsJob and is guarded by the records control's enabled state. Both coroutines
 * run in the activity's lifecycle scope. Each guard is set before its launch, so repeat clicks are
 * dropped until the guard is reset; this listener sets the guards but never clears them.
 */
package app.campaign;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CampaignClickListener implements View.OnClickListener {
    // Selects the click handler; set by the constructor that was used.
    public final int action;
    public final InviteCampaignView viewModel;
    public final HomeCampaignActivity activity;

    /**
     * Taking the view model first selects action 1 (invite records). Only the argument order tells
     * the two constructors apart.
     */
    public CampaignClickListener(InviteCampaignView viewModel, HomeCampaignActivity activity) {
        action = 1;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    /**
     * Taking the activity first selects action 0 (send invite).
     */
    public CampaignClickListener(HomeCampaignActivity activity, InviteCampaignView viewModel) {
        action = 0;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View v) {
        HomeCampaignActivity activity = this.activity;
        InviteCampaignView viewModel = this.viewModel;
        switch (action) {
            case 0:
                {
                    // Ignore clicks while a previous invite is still running.
                    if (!activity.inviteInProgress) {
                        activity.inviteInProgress = true;
                        // Launching in the lifecycle scope ties the job to the activity, so it is
                        // cancelled when the activity's lifecycle is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new InviteJob(activity, viewModel, null));
                    }
                    return;
                }
            // Handles action 1, and also any other value, since only 0 has its own case.
            default:
                {
                    // The button stays disabled while the records are loading.
                    if (viewModel.getInviteRecords().isEnabled()) {
                        viewModel.getInviteRecords().setEnabled(false);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new InviteRecordsJob(activity, viewModel, null));
                    }
                    return;
                }
        }
    }
}
