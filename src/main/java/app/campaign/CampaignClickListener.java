package app.campaign;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity;

import coroutines.CoroutineBuilders;

public final class CampaignClickListener implements View.OnClickListener {
    // Selects the click handler; set by the constructor that was used.
    public final int action;
    public final InviteCampaignView viewModel;
    public final HomeCampaignActivity activity;

    /**
     * Argument order picks the action: viewModel first gives action 1, which loads the invite
     * records.
     */
    public CampaignClickListener(InviteCampaignView viewModel, HomeCampaignActivity activity) {
        action = 1;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    /**
     * Activity first gives action 0, which starts an invite.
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
                        // The flag is set before launching, so a second tap arriving before the
                        // job starts is already ignored.
                        activity.inviteInProgress = true;
                        // Both jobs run in the activity's lifecycle scope, so they are cancelled
                        // when the activity is destroyed.
                        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0,
                                new InviteJob(activity, viewModel, null), 3);
                    }
                    return;
                }
            // Any action other than 0 loads the invite records.
            default:
                {
                    // The button stays disabled while the records are loading.
                    if (viewModel.getInviteRecords().isEnabled()) {
                        viewModel.getInviteRecords().setEnabled(false);
                        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0,
                                new InviteRecordsJob(activity, viewModel, null), 3);
                    }
                    return;
                }
        }
    }
}
