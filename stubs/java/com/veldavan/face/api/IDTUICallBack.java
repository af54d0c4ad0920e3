// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IDTUICallBack: the callbacks of the SDK's message boxes.
package com.veldavan.face.api;

public interface IDTUICallBack {
    /** A message box's two buttons. */
    interface MessageBoxCallBack {
        void onOK();

        void onCancel();
    }
}
