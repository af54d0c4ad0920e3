/*
 * Forwards countdown ticks and the timeout of a face scan to the controller's UI, keeping all UI
 * work on the main thread. Each public method compares the current looper with the main looper;
 * off the main thread, it posts a runnable built from this timer to session.uiHandler instead of
 * acting. On timeout it notifies the native service, ends the current action and logs the failure.
 * When retries are allowed, it also shows a retry box handled by RetryCallBack.
 */
package app.face.callback;

import android.os.Looper;

import app.face.sdk.FaceVerifier;
import app.face.sdk.PreviewFrameProcessor;
import app.face.config.ContextHolder;
import app.runner.IntArgRunnable;
import app.task.DispatchTask;

import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

public final class TimeOutTimer {
    public final FaceVerifyController session;
    /**
     * duration is passed with every tick as the second argument of onTimeChanged.
     */
    public final int duration;

    public TimeOutTimer(FaceVerifyController owner, int time) {
        this.session = owner;
        this.duration = time;
    }

    public void notifyTimeChanged(int time) {
        Looper looper = Looper.myLooper();

        Looper mainLooper = Looper.getMainLooper();
        FaceVerifyController owner = this.session;
        // Looper.myLooper() returns null on a thread without a looper, which also differs from the
        // main looper and so takes the posting path.
        if (looper != mainLooper) {

            Runnable action = new IntArgRunnable(this, time, 4);
            owner.uiHandler.post(action);
        } else {
            owner.fragment.onTimeChanged(time, this.duration);
        }
    }

    public void onTimeOut() {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        FaceVerifyController owner = this.session;

        if (looper != mainLooper) {
            int taskId = 24;

            DispatchTask task = new DispatchTask(taskId, this);
            owner.uiHandler.post(task);
        } else {
            FaceVerifier faceVerifier = FaceVerifier.INSTANCE;
            ToygerFaceService faceService = faceVerifier.toygerFaceService;

            if (faceService != null) {
                faceService.updateNativeState(108, "");
            }

            owner.recordActionEnd(false);

            String attrs = PreviewFrameProcessor.INSTANCE.attrsAsString();
            RecordService.getInstance().recordEvent(2, "faceScanFailed",
                    "errType", "timeOut",
                    "msg", attrs);

            // The capture buffer is released and the box is shown only when checkRetryLimit()
            // returns true; otherwise nothing else happens here. The title is the retry title
            // while passCount is 0 and the operation-failed title otherwise, and the box gets no
            // cancel button text.
            if (owner.checkRetryLimit()) {


                FaceVerifier.release(faceVerifier.captureBuffer);

                String string = ContextHolder.resolveText(owner.activity, R.string.dtf_message_box_title_retry_face_scan, "dialogTimeOutTitle");

                if (owner.passCount != 0) {

                    string = ContextHolder.resolveText(owner.activity, R.string.dtf_message_box_title_operation_fail, "dialogInterruptTitle");
                }

                String title = string;

                MemoryService.getInstance().trigger("Z1005");

                String retryScanMessage = ContextHolder.resolveText(owner.activity, R.string.dtf_message_box_message_retry_face_scan, "dialogTimeOutMsg");

                String retryOkString = ContextHolder.resolveText(owner.activity, R.string.dtf_message_box_btn_retry_ok, "dialogTimeOutConfirm");
                String eventCode = "Z1005";
                RetryCallBack retryCallBack = new RetryCallBack(this);

                owner.showMessageBox(title, retryScanMessage, retryOkString, null, eventCode, retryCallBack);

            }
        }
    }
}
