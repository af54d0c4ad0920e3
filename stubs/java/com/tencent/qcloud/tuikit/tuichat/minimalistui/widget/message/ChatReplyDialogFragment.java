// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/** The reply box over a message; the keyboard comes up once it shows. */
public class ChatReplyDialogFragment extends DialogFragment {
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        input = new EditText(inflater.getContext());
        return input;
    }

    public static void g(ChatReplyDialogFragment fragment) {
        if (fragment.input == null) return;
        fragment.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(fragment.input, 0);
    }
}
