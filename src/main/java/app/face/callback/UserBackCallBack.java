/*
 * Handles a message box whose cancel button logs a userBack event of type pressCloseButton and
 * sends status Z1046 through the session; its OK button does nothing.
 */
package app.face.callback;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class UserBackCallBack implements IDTUICallBack.MessageBoxCallBack {

    public final FaceVerifyController session;

    public UserBackCallBack(FaceVerifyController owner) {
        this.session = owner;
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(
                2, "userBack", "type", "pressCloseButton");

        session.sendStatusMessage("Z1046", null);
    }

    @Override
    public void onOK() {
        // no op
    }
}
