// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads a conversation's messages from the IM service, shows them and sends new ones. */
public abstract class ChatPresenter {
    private static final int PAGE = 20;

    protected ChatInfo chatInfo;
    private ChatView chatView;
    private final List<TUIMessageBean> messages = new ArrayList<>();
    protected V2TIMAdvancedMsgListener msgListener;

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
        show();
    }

    public void initListener() {
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (chatInfo != null && belongs(msg)) {
                    onMessageResult(ChatPresenter.this, ChatMessageParser.parseMessage(msg), true);
                    onPeerMessage();
                    markRead();
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
                // A revoke only redraws the list as it stands, so the bean keeps its old content;
                // TUIKit's presenter updates the revoked message in its list.
                show();
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    /** Whether a message belongs to this chat. */
    protected abstract boolean belongs(V2TIMMessage msg);

    protected abstract void fillOption(V2TIMMessageListGetOption option);

    protected abstract void markRead();

    protected void onPeerMessage() {
    }

    protected void load(ChatInfo info) {
        chatInfo = info;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        fillOption(option);
        // Only this one page of 20 messages is fetched, and the stub has no call for older pages,
        // whereas TUIKit's chat presenter can load further history pages.
        option.setCount(PAGE);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                List<V2TIMMessage> oldestFirst = new ArrayList<>(list);
                Collections.reverse(oldestFirst);
                messages.clear();
                for (V2TIMMessage m : oldestFirst) messages.add(ChatMessageParser.parseMessage(m));
                show();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        markRead();
    }

    public void sendTextMessage(String text) {
        if (chatInfo == null || text == null || text.trim().isEmpty()) return;
        TUIMessageBean bean = ChatMessageBuilder.buildTextMessage(text);
        boolean group = chatInfo.getType() == ChatInfo.TYPE_GROUP;
        V2TIMManager.getMessageManager().sendMessage(bean.getV2TIMMessage(), group ? null : chatInfo.getId(), group ? chatInfo.getId() : null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        onMessageResult(ChatPresenter.this, bean, true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        onMessageResult(ChatPresenter.this, bean, false);
                    }
                });
    }

    /** A sent or received message joins the list when it made it. */
    public static void onMessageResult(ChatPresenter presenter, TUIMessageBean bean, boolean success) {
        if (success && bean != null) {
            presenter.messages.add(bean);
            presenter.show();
        }
    }

    private void show() {
        if (chatView != null) chatView.showMessages(new ArrayList<>(messages));
    }

    protected void removeListener() {
        if (msgListener != null) V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        msgListener = null;
    }
}
