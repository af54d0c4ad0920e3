/*
 * Wraps another message-box callback so that either button first calls
 * session.pauseCountdown(false) and then forwards the same button to the delegate. With a null
 * delegate, only the countdown call happens.
 */
package app.face.callback;

import com.veldavan.face.api.IDTUICallBack;

public final class VerifyDialogCallBack implements IDTUICallBack.MessageBoxCallBack {
    public final FaceVerifyController session;
    public final IDTUICallBack.MessageBoxCallBack delegate;


    public VerifyDialogCallBack(FaceVerifyController owner, IDTUICallBack.MessageBoxCallBack callback) {
        this.session = owner;
        this.delegate = callback;
    }

    @Override
    public void onCancel() {
        session.pauseCountdown(false);
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    @Override
    public void onOK() {
        session.pauseCountdown(false);
        if (delegate != null) {
            delegate.onOK();
        }
    }
}
