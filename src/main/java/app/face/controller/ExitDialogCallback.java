package app.face.controller;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.log.RecordService;

/**
 * The loading page's exit box (FaceLoadingActivity.showExitDialog). OK leaves the check with the
 * box's code (Z1009 from the guide page, else Z1008); cancel stays. Both are logged under the page
 * the box came from.
 */
public final class ExitDialogCallback implements IDTLoadingFragment.IMessageBoxCB {
    public final FaceLoadingActivity activity;
    public final String pageId;
    public final String code;

    public ExitDialogCallback(FaceLoadingActivity activity, String pageId, String code) {
        this.activity = activity;
        this.pageId = pageId;
        this.code = code;
    }

    @Override
    public void onOK() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", pageId, "choice", "exit");
        activity.sendErrorMessage(code);
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(2, "userBack", "type", pageId, "choice", "stay");
    }
}
