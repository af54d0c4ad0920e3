package app.face.controller;

import com.veldavan.face.api.IDTLoadingFragment;

/** The loading page's close button: asks whether to leave (the home-back exit box). */
public final class CloseCallback implements IDTLoadingFragment.ICloseCallBack {
    public final FaceLoadingActivity activity;

    public CloseCallback(FaceLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.showExitDialog(2);
    }
}
