package controller;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMCallback;

import ui.home.DesignPageFragment;

/**
 * The end of a friend-remark edit (BoolCallback kind 9): once the IM has saved the remark, the
 * name view shows it; a failure is told in a toast and the view keeps its text.
 */
public final class ControllerTask implements V2TIMCallback {
    public final TextView nameView;
    public final String remark;
    public final DesignPageFragment fragment;

    public ControllerTask(TextView nameView, String remark, DesignPageFragment fragment) {
        this.nameView = nameView;
        this.remark = remark;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        nameView.setText(remark);
    }

    @Override
    public void onError(int code, String desc) {
        Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, desc != null && !desc.isEmpty() ? desc : "备注修改失败 (" + code + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
