// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/** The chat's input bar: a text field and a send button. */
public class InputView extends LinearLayout {
    private final EditText textInput;
    private Consumer<String> onSend;

    public InputView(Context context) {
        this(context, null);
    }

    /**
     * This stub's input bar has only a single-line text field and a send button. The chat UI kit's
     * input bar also has voice, emoji and more-menu buttons.
     */
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textInput = new EditText(context);
        textInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        textInput.setSingleLine(true);
        textInput.setOnEditorActionListener((v, actionId, event) -> c(this, v, actionId, event));
        Button send = new Button(context);
        send.setText("\u53d1\u9001");
        send.setOnClickListener(v -> send());
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send);
    }

    public void setOnSend(Consumer<String> onSend) {
        this.onSend = onSend;
    }

    public void setText(String text) {
        textInput.setText(text);
    }

    private void send() {
        String text = textInput.getText().toString();
        if (text.trim().isEmpty() || onSend == null) return;
        onSend.accept(text);
        textInput.setText("");
    }

    /** A tap outside the bar: the keyboard goes away. */
    public void onEmptyClick() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        textInput.clearFocus();
    }

    /** The keyboard's send key, or Enter, sends the text. */
    public static boolean c(InputView view, TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId == EditorInfo.IME_ACTION_SEND || enter) {
            view.send();
            return true;
        }
        return false;
    }
}
