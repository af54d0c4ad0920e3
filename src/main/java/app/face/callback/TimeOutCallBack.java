package app.face.callback;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class TimeOutCallBack implements IDTUICallBack.MessageBoxCallBack {
    public final FaceVerifyController session;

    public TimeOutCallBack(FaceVerifyController owner) {
        this.session = owner;
    }

    @Override
    public void onCancel() {
        // Cancellation is a no-op for this dialog type
    }

    /**
     * OK on the timeout box records the event and ends the session with Z1006. Cancel does
     * nothing.
     */
    @Override
    public void onOK() {
        // User confirmed the timeout message

        RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, not success");
        session.sendStatusMessage("Z1006", null);
    }
}
