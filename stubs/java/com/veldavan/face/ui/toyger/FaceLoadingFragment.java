// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). FaceLoadingFragment: the loading and authorization page, in
// its plainest form.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldavan.face.api.IDTLoadingFragment;

public class FaceLoadingFragment extends Fragment implements IDTLoadingFragment {
    public FrameLayout loadingView;
    public FrameLayout authorizationContainer;
    public IDTLoadingFragment.ICloseCallBack closeCallBack;
    public AlertDialog messageBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.WHITE);
        loadingView = new FrameLayout(getActivity());
        loadingView.addView(new ProgressBar(getActivity()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        authorizationContainer = new FrameLayout(getActivity());
        authorizationContainer.setVisibility(View.GONE);
        root.addView(authorizationContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getActivity());
        close.setText("\u00d7");
        close.setTextColor(Color.DKGRAY);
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
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuthorizationView() {
        if (authorizationContainer != null) {
            authorizationContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAuthorizationView() {
        if (authorizationContainer != null) {
            authorizationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getAuthorizationViewContainer() {
        return authorizationContainer;
    }

    @Override
    public void onUILoadSuccess() {
    }

    @Override
    public void setCloseCallBack(IDTLoadingFragment.ICloseCallBack callBack) {
        closeCallBack = callBack;
    }

    @Override
    public boolean showMessageBox(String title, String message, String confirmText, String cancelText, String code,
            IDTLoadingFragment.IMessageBoxCB callBack) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        if (messageBox != null) {
            messageBox.dismiss();
        }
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
}
