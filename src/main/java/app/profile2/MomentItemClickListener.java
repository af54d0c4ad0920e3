/*
 * Handles taps on a moment row; which constructor is used sets kind. Kind 0 opens the moment's tab
 * page by id. Kind 1 first checks the review status. Pending shows an under-review toast. Rejected
 * shows the review reason, or a default resubmit message. Any other status asks MainActivity to
 * show the design page for the moment.
 */
package app.profile2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ui.DialogHelper;
import app.util5.StringUtils2;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.MomentDto;
import com.brinobex.voice.ui.main.MainActivity;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MomentItemClickListener implements View.OnClickListener {
    public final int kind;
    public final DesignPageFragment fragment;
    public final MomentDto item;

    /**
     * This argument order builds kind 0, which opens the moment's page directly.
     */
    public MomentItemClickListener(DesignPageFragment designPageFragment, MomentDto momentDto) {
        this.kind = 0;
        this.fragment = designPageFragment;
        this.item = momentDto;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DesignPageFragment host = this.fragment;
                MomentDto item = this.item;
                DialogHelper.openTabFragment(27, host, item.getMomentId());
                break;
            default:
                MomentDto item2 = this.item;
                Fragment host2 = this.fragment;
                // Only kind 1 reaches the status checks; statuses are compared as exact strings.
                if (Intrinsics.areEqual(item2.getStatus(), "pending")) {
                    AppToast.INSTANCE.show("审核中");
                } else if (Intrinsics.areEqual(item2.getStatus(), "rejected")) {
                    AppToast appToast = AppToast.INSTANCE;
                    String reviewReason = item2.getReviewReason();
                    // A null or blank reason becomes null here, so the next step falls back to the
                    // default text; for example, a reason of only spaces shows the default.
                    String message = reviewReason == null || StringUtils2.isBlank(reviewReason) ? null : reviewReason;
                    if (message == null) {
                        message = "审核失败，请再次提交";
                    }
                    appToast.show(message);
                } else {
                    FragmentActivity activity = host2.requireActivity();
                    // If the host activity is not a MainActivity, the cast yields null and the tap
                    // does nothing.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showDesignPageForTarget(26, item2.getMomentId());
                        break;
                    }
                }
                break;
        }
    }

    /**
     * This argument order builds kind 1, which applies the review-status checks before navigating.
     */
    public MomentItemClickListener(MomentDto momentDto, DesignPageFragment designPageFragment) {
        this.kind = 1;
        this.item = momentDto;
        this.fragment = designPageFragment;
    }
}
