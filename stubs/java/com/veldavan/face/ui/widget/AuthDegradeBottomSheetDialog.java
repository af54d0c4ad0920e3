// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). AuthDegradeBottomSheetDialog: the degrade page's bottom sheet
// with a confirm and a cancel button.
package com.veldavan.face.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AuthDegradeBottomSheetDialog extends BottomSheetDialog {
    /** The sheet's two buttons. */
    public interface OnBottomSheetClickListener {
        void onConfirm();

        void onCancel();
    }

    private OnBottomSheetClickListener listener;

    public AuthDegradeBottomSheetDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void setOnBottomSheetClickListener(OnBottomSheetClickListener listener) {
        this.listener = listener;
    }
}
