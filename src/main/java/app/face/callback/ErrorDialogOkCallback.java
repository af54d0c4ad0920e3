/*
 * Ends a face-verify session from an error dialog: pressing OK hands the stored error text to
 * finishWithResult, which sends it as the result code, frees the preview frame and closes the host
 * activity.
 */
package app.face.callback;

import com.veldavan.face.api.IDTUICallBack;

/**
 * 弹框回调：点击确定后调 {@code controller.finishWithResult(errorMessage, "")} 结束会话，
 * {@code onCancel()} 为空方法。
 */
public final class ErrorDialogOkCallback implements IDTUICallBack.MessageBoxCallBack {

    public final FaceVerifyController controller;
    public final String errorMessage;

    public ErrorDialogOkCallback(FaceVerifyController controller, String errorMessage) {
        this.controller = controller;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOK() {
        controller.finishWithResult(errorMessage, "");
    }
}
