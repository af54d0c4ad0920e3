/*
 * Handles the retry box shown by TimeOutTimer after a timeout. Cancel logs that the user gave up
 * and sends status Z1005, while OK restarts the scan on the same controller, which it reaches
 * through timer.session.
 */
package app.face.callback;

import app.face.camera.CameraSurfaceView;
import app.core2.TaggedDispatcher;
import app.face.sdk.FaceVerifier;
import app.face.sdk.PreviewFrameProcessor;

import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerFaceService;

public final class RetryCallBack implements IDTUICallBack.MessageBoxCallBack {
    public final TimeOutTimer timer;

    public RetryCallBack(TimeOutTimer owner) {
        this.timer = owner;
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, user back");
        timer.session.sendStatusMessage("Z1005", null);
    }

    @Override
    public void onOK() {
        FaceVerifyController controller = timer.session;

        // Only when passCount is exactly 1 is a TaggedDispatcher with code 20 queued on the
        // preview view, and this happens before passCount is cleared.
        if (controller.passCount == 1) {
            CameraSurfaceView previewView = controller.previewView;

            if (previewView != null) {
                TaggedDispatcher resetCommand = new TaggedDispatcher(20, controller);
                previewView.queueTask(resetCommand);
            }
        }


        // Reset session state
        controller.passCount = 0;

        SgomInfoManager.updateToken();


        // The log shows the count before the increment. From retryCount 0 it reads "user retry:0",
        // while retryTimes, the native state and onRetry all receive 1. retryTimes is set only
        // when the native service exists.
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, user retry:" + controller.retryCount);

        // Increment and pass the retry count to the native service
        controller.retryCount++;

        PreviewFrameProcessor.INSTANCE.reset();

        FaceVerifier faceVerifier = FaceVerifier.INSTANCE;
        int count = controller.retryCount;
        ToygerFaceService faceService = faceVerifier.toygerFaceService;

        if (faceService != null) {
            try {
                faceVerifier.retryTimes = count;
                faceService.updateNativeState(107, String.valueOf(count));
            } catch (Exception e) {
            }
        }

        // Update UI and Logic
        controller.fragment.onRetry(controller.retryCount);

        controller.uiHandler.sendEmptyMessage(910);

        // Both action codes go back to -1 and the recorded action costs are emptied before the
        // next attempt begins.
        controller.actionCode = -1;
        controller.nextActionCode = -1;
        controller.actionCosts.clear();

    }
}
