// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IDTLoadingFragment: the loading and authorization page.
package com.veldavan.face.api;

import android.view.ViewGroup;

public interface IDTLoadingFragment {
    /** A message box's two buttons. */
    interface IMessageBoxCB {
        void onOK();

        void onCancel();
    }

    /** The page's close button. */
    interface ICloseCallBack {
        void onClose();
    }

    void showLoadingView();

    void hideLoadingView();

    void showAuthorizationView();

    void hideAuthorizationView();

    ViewGroup getAuthorizationViewContainer();

    void onUILoadSuccess();

    void setCloseCallBack(ICloseCallBack callBack);

    /** Shows a box with a confirm and an optional (null) cancel button; false when it can't show. */
    boolean showMessageBox(String title, String message, String confirmText, String cancelText, String code,
            IMessageBoxCB callBack);
}
