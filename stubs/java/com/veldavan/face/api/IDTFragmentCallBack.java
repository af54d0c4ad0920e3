// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IDTFragmentCallBack: what the capture flow tells the face page.
package com.veldavan.face.api;

import android.os.Bundle;

public interface IDTFragmentCallBack {
    void onUILoadSuccess();

    void onCameraPreviewBegin(int cameraId);

    void onCameraPreviewEnd();

    void onCameraSizeChanged(double width, double height);

    void onFaceTipsUpdateFace(String title, String tip, Bundle extra);

    void onPhotinusBegin();

    void onPhotinusColorUpdate(int color);

    void onPhotinusEnd();

    void onPhotinusInterrupt();

    void onVerifyBegin();

    void onVerifyEnd();

    void onTimeChanged(int remaining, int total);

    void onRetry(int retryCount);

    /** Returns true when the page showed the box itself. */
    boolean onMessageBoxShow(String title, String message, String confirmText, String cancelText, String errorCode,
            IDTUICallBack.MessageBoxCallBack callBack);
}
