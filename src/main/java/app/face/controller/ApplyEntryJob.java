package app.face.controller;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

/**
 * The answer of the loading page's init call for [zimId]: on success the models are prepared
 * next (FaceLoadingActivity.prepareModels, which goes on through message 916); an error ends the
 * check with the call's error code.
 */
public final class ApplyEntryJob implements APICallback {
    public final FaceLoadingActivity activity;
    public final String zimId;

    public ApplyEntryJob(FaceLoadingActivity activity, String zimId) {
        this.activity = activity;
        this.zimId = zimId;
    }

    @Override
    public void onSuccess(Object result) {
        RecordService.getInstance().recordEvent(2, "netInitRes", "zimId", zimId, "result", "success");
        FaceLoadingActivity.prepareModels(activity);
    }

    @Override
    public void onError(String errCode, String errMsg, String errType) {
        RecordService.getInstance().recordEvent(2, "netInitRes", "zimId", zimId, "result", "failed",
                "errCode", errCode, "errMsg", errMsg, "errType", errType);
        activity.sendErrorMessage(errCode);
    }
}
