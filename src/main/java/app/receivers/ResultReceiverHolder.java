package app.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

import app.callbacks.DynamicHolder;
import app.ui.common.PayFlowController;

/**
 * The receivers the pay app calls back through (PayFlowController.attachIntentExtras sends them as
 * "hide_loading_callback", code 0, and "open_dy_callback", code 1). The controller is held weakly,
 * so a receiver kept by the other app does not keep it alive. Code 0 ends the entrance's wait;
 * code 1 means the pay app opened, which restarts the heart-beat with the result code it sends.
 */
public final class ResultReceiverHolder extends ResultReceiver {
    public final int code;
    public WeakReference<PayFlowController> controllerRef;

    public ResultReceiverHolder(int code, Handler handler) {
        super(handler);
        this.code = code;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        PayFlowController controller = controllerRef != null ? controllerRef.get() : null;
        if (controller == null) {
            return;
        }
        if (code == 0) {
            DynamicHolder session = controller.sessionState;
            if (session != null) {
                session.dismissEntrance();
            }
        } else {
            PayFlowController.onActivityStarted(controller, resultCode);
        }
    }
}
