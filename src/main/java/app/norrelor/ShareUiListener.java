/*
 * QQ share callback that reports only cancellation and errors to the user with toasts; completion
 * and warnings do nothing.
 */
package app.norrelor;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;

public final class ShareUiListener implements IUiListener {

    @Override
    public final void onCancel() {
        // A cancelled share gets its own message, apart from the failure toast.
        AppToast.INSTANCE.show(R.string.ui_room_share_cancel);
    }

    @Override
    public final void onComplete(Object obj) {
    }

    @Override
    public final void onError(UiError uiError) {
        AppToast.INSTANCE.show(R.string.ui_room_share_qq_failed);
    }

    @Override
    public final void onWarning(int i) {
    }
}
