/*
 * Handles the close action of the face fragment. It notifies the native face service, then asks
 * the user to confirm leaving through a message box whose buttons are handled by
 * ExitDialogCallBack. When showMessageBox returns true, the failed attempt is logged and both the
 * frame processor and the native service are reset. onBack does nothing.
 */
package app.face.callback;

import app.face.sdk.FaceVerifier;
import app.face.sdk.PreviewFrameProcessor;
import app.face.config.ContextHolder;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

public final class FaceCloseCallBack implements IDTFragment.ICloseCallBack {

    public final FaceVerifyController session;

    public FaceCloseCallBack(FaceVerifyController owner) {
        this.session = owner;
    }

    @Override
    public void onClose() {

        FaceVerifier verifier = FaceVerifier.INSTANCE;
        ToygerFaceService service = verifier.toygerFaceService;

        if (service != null) {
            service.updateNativeState(109, "");
        }


        MemoryService.getInstance().trigger("Z1008");

        // Define Message Box Content
        FaceVerifyController controller = session;
        // Each of the four box texts comes from ContextHolder.resolveText, which is given a string
        // resource and a key name.
        String title = ContextHolder.resolveText(controller.activity, R.string.dtf_message_box_title_exit_tip, "dialogExitTitle");

        String msg = ContextHolder.resolveText(controller.activity, R.string.dtf_message_box_message_exit_tip, "dialogExitMsg");

        String positiveBtn = ContextHolder.resolveText(controller.activity, R.string.dtf_message_box_btn_ok_tip, "dialogExitConfirm");

        String negativeBtn = ContextHolder.resolveText(controller.activity, R.string.dtf_message_box_btn_cancel_tip, "dialogExitCancel");

        String eventName = "Z1008";

        ExitDialogCallBack callback = new ExitDialogCallBack(this);

        if (controller.showMessageBox(title, msg, positiveBtn, negativeBtn, eventName, callback)) {
            PreviewFrameProcessor processor = PreviewFrameProcessor.INSTANCE;
            // The processor attributes are read before processor.reset() runs, so the log reflects
            // the state from before the reset. An exception from faceService.reset() is swallowed
            // so the close path still completes.
            RecordService.getInstance().recordEvent(2, "faceScanFailed",
                    "errType", "back",
                    "msg", processor.attrsAsString());

            processor.reset();

            ToygerFaceService faceService = verifier.toygerFaceService;

            if (faceService != null) {
                try {
                    faceService.reset();
                } catch (Exception e) {
                }
            }


        }
    }

    @Override
    public void onBack() {

    }
}
