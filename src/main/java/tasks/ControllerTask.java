package tasks;

import android.view.View;

import com.brinobex.voice.core.common.AppToast;
import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewView;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;

/**
 * The answer to the anchor preview's start-live request (ScheduleInfoClickListener kind 17, kind 27
 * here): on success the preview is accepted ([AnchorPreviewView#f]) and hidden; on failure the
 * start button, disabled by the tap, is enabled again and the error shows.
 */
public final class ControllerTask implements LiveInfoCompletionHandler {
    public final int kind;
    public final AnchorPreviewView preview;
    public final View button;

    public ControllerTask(int kind, AnchorPreviewView preview, View button) {
        this.kind = kind;
        this.preview = preview;
        this.button = button;
    }

    @Override
    public void onSuccess(LiveInfo liveInfo) {
        AnchorPreviewView.logger.info("startLive success: " + liveInfo.getLiveID());
        this.preview.f = true;
        this.preview.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int code, String desc) {
        AnchorPreviewView.logger.error("startLive failed: " + code + " " + desc);
        this.button.setEnabled(true);
        AppToast.INSTANCE.show(desc);
    }
}
