// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). FaceShowFragment: the face capture page, in its plainest form:
// the camera and photinus containers, a tip line, a close button and message boxes.
package com.veldavan.face.ui.toyger;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTUICallBack;

import java.util.Map;

public class FaceShowFragment extends Fragment implements IDTFragment {
    public IDTFragment.IDTCallBack mDTCallBack;
    public IDTFragment.ICloseCallBack closeCallBack;
    public FrameLayout cameraContainer;
    public FrameLayout photinusContainer;
    public TextView tipView;
    public AlertDialog messageBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        cameraContainer = new FrameLayout(getActivity());
        root.addView(cameraContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        photinusContainer = new FrameLayout(getActivity());
        root.addView(photinusContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(getActivity());
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(18f);
        tipView.setGravity(Gravity.CENTER);
        root.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        TextView close = new TextView(getActivity());
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(28f);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> {
            if (closeCallBack != null) {
                closeCallBack.onClose();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return root;
    }

    @Override
    public void setDTCallBack(IDTFragment.IDTCallBack callBack) {
        mDTCallBack = callBack;
    }

    @Override
    public void setCloseCallBack(IDTFragment.ICloseCallBack callBack) {
        closeCallBack = callBack;
    }

    @Override
    public FrameLayout getCameraContainer() {
        return cameraContainer;
    }

    @Override
    public FrameLayout getPhotinusContainer() {
        return photinusContainer;
    }

    /** The back key goes to the close callback's back step. */
    @Override
    public boolean onBackPressed() {
        if (closeCallBack != null) {
            closeCallBack.onBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasShowMessageBox() {
        return messageBox != null && messageBox.isShowing();
    }

    @Override
    public void hideMessageBox() {
        if (messageBox != null) {
            messageBox.dismiss();
            messageBox = null;
        }
    }

    @Override
    public void onUILoadSuccess() {
    }

    @Override
    public void onCameraPreviewBegin(int cameraId) {
    }

    @Override
    public void onCameraPreviewEnd() {
    }

    @Override
    public void onCameraSizeChanged(double width, double height) {
    }

    @Override
    public void onFaceTipsUpdateFace(String title, String tip, Bundle extra) {
        setTip(tip != null && !tip.isEmpty() ? tip : title);
    }

    @Override
    public void onPhotinusBegin() {
    }

    @Override
    public void onPhotinusColorUpdate(int color) {
        if (photinusContainer != null) {
            photinusContainer.setBackgroundColor(color);
        }
    }

    @Override
    public void onPhotinusEnd() {
        if (photinusContainer != null) {
            photinusContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onPhotinusInterrupt() {
        onPhotinusEnd();
    }

    @Override
    public void onVerifyBegin() {
    }

    @Override
    public void onVerifyEnd() {
    }

    @Override
    public void onTimeChanged(int remaining, int total) {
    }

    @Override
    public void onRetry(int retryCount) {
        setTip("");
    }

    /** Shows the box with a confirm button and, when cancelText is set, a cancel button. */
    @Override
    public boolean onMessageBoxShow(String title, String message, String confirmText, String cancelText, String errorCode,
            IDTUICallBack.MessageBoxCallBack callBack) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        hideMessageBox();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (callBack != null) {
                        callBack.onOK();
                    }
                });
        if (cancelText != null && !cancelText.isEmpty()) {
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (callBack != null) {
                    callBack.onCancel();
                }
            });
        }
        messageBox = builder.show();
        return true;
    }

    /** The face region the page shows, as the callback reports it. */
    public Map<String, Object> getFaceRegion(int width, int height) {
        java.util.HashMap<String, Object> region = new java.util.HashMap<>();
        region.put("width", width);
        region.put("height", height);
        return region;
    }

    private void setTip(String text) {
        if (tipView != null) {
            tipView.setText(text);
        }
    }
}
