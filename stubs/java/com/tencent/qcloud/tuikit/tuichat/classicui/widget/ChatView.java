// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

import java.util.List;

/** A title, the messages one per line, and the input bar. */
public class ChatView extends LinearLayout {
    private final TextView title;
    private final TextView typing;
    private final LinearLayout messageList;
    private final ScrollView scroll;
    private final InputView inputView;
    private Runnable roomPanelExit;
    public final C2CChatPresenter.TypingListener mTypingListener;

    public ChatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setOnClickListener(v -> {
            if (roomPanelExit != null) roomPanelExit.run();
        });
        typing = new TextView(context);
        typing.setText("\u5bf9\u65b9\u6b63\u5728\u8f93\u5165\u2026");
        typing.setVisibility(GONE);
        mTypingListener = isTyping -> typing.setVisibility(isTyping ? VISIBLE : GONE);
        scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        scroll.addView(messageList);
        inputView = new InputView(context);
        int id = context.getResources().getIdentifier("chat_input_layout", "id", context.getPackageName());
        if (id != 0) inputView.setId(id);
        addView(title);
        addView(typing);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputView);
    }

    public void setPresenter(ChatPresenter presenter) {
        inputView.setOnSend(presenter::sendTextMessage);
        presenter.setChatView(this);
    }

    public void setChatInfo(ChatInfo info) {
        title.setText(info.getChatName());
        if (info.getDraft() != null && info.getDraft().getDraftText() != null) inputView.setText(info.getDraft().getDraftText());
    }

    /** What a tap on the title does when the chat sits in a room's panel. */
    public void setRoomPanelExit(Runnable roomPanelExit) {
        this.roomPanelExit = roomPanelExit;
    }

    /** Inside a room the chat is drawn light on a dark panel. */
    public void applyRoomDesign(FragmentManager fragmentManager) {
        setBackgroundColor(Color.parseColor("#CC1B1B2F"));
        title.setTextColor(Color.WHITE);
    }

    public void showMessages(List<TUIMessageBean> messages) {
        messageList.removeAllViews();
        for (TUIMessageBean bean : messages) {
            // Each message is drawn as one plain text line from its display string in this stub.
            // The chat UI kit's chat view lists messages in a recycler view, with a view holder
            // per message type.
            TextView line = new TextView(getContext());
            line.setText(bean.onGetDisplayString());
            line.setGravity(bean.isSelf() ? Gravity.END : Gravity.START);
            messageList.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
