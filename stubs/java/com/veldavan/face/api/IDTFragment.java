// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). IDTFragment: the face capture page.
package com.veldavan.face.api;

import android.widget.FrameLayout;

import java.util.Map;

public interface IDTFragment extends IDTFragmentCallBack {
    /** The page's close button and back key. */
    interface ICloseCallBack {
        void onClose();

        void onBack();
    }

    /** What the page reports back: the elder-mode switch and the face region on screen. */
    interface IDTCallBack {
        void onElderAudioSwitch(boolean isElderMode);

        void onFaceRegionChange(Map regionParams);
    }

    void setDTCallBack(IDTCallBack callBack);

    void setCloseCallBack(ICloseCallBack callBack);

    FrameLayout getCameraContainer();

    FrameLayout getPhotinusContainer();

    /** True when the page consumed the back press. */
    boolean onBackPressed();

    boolean hasShowMessageBox();

    void hideMessageBox();
}
