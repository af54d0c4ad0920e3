/*
 * Handles taps on a video row; which constructor is used sets kind. Kind 0 opens the video's tab
 * page by id. Kind 1 checks the review status first. Pending shows an under-review toast, and
 * rejected opens the same page as kind 0. Any other status asks MainActivity to show the design
 * page for the video.
 */
package app.profile2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ui.DialogHelper;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.VideoDto;
import com.brinobex.voice.ui.main.MainActivity;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;

public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final DesignPageFragment fragment;
    public final VideoDto video;

    public VideoClickListener(DesignPageFragment designPageFragment, VideoDto videoDto) {
        this.kind = 0;
        this.fragment = designPageFragment;
        this.video = videoDto;
    }

    /**
     * This reversed argument order builds kind 1, which applies the review-status checks.
     */
    public VideoClickListener(VideoDto videoDto, DesignPageFragment designPageFragment) {
        this.kind = 1;
        this.video = videoDto;
        this.fragment = designPageFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DesignPageFragment host = this.fragment;
                DialogHelper.openTabFragment(31, host, this.video.getVideoId());
                break;
            default:
                VideoDto video2 = this.video;
                Fragment host2 = this.fragment;
                String status = video2.getStatus();
                if (Intrinsics.areEqual(status, "pending")) {
                    AppToast.INSTANCE.show("审核中");
                } else if (Intrinsics.areEqual(status, "rejected")) {
                    DialogHelper.openTabFragment(31, host2, video2.getVideoId());
                } else {
                    FragmentActivity activity = host2.requireActivity();
                    // If the host activity is not a MainActivity, the cast yields null and the tap
                    // does nothing.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showDesignPageForTarget(32, video2.getVideoId());
                        break;
                    }
                }
                break;
        }
    }
}
