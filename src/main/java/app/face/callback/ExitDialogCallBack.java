/*
 * Handles the two buttons of the exit confirmation box raised by FaceCloseCallBack: cancel sets
 * session.totalEndMs back to 0, while OK logs a userBack event of type pressCloseButton and sends
 * status Z1008 through the session.
 */
package app.face.callback;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;

public final class ExitDialogCallBack implements IDTUICallBack.MessageBoxCallBack {

    public final FaceCloseCallBack closeHandler;

    public ExitDialogCallBack(FaceCloseCallBack owner) {
        this.closeHandler = owner;
    }

    @Override
    public void onCancel() {
        // Exit cancelled, reset the end time
        closeHandler.session.totalEndMs = 0L;
    }

    @Override
    public void onOK() {

        RecordService.getInstance().recordEvent(
                2, "userBack", "type", "pressCloseButton");


        closeHandler.session.sendStatusMessage("Z1008", null);
    }
}
