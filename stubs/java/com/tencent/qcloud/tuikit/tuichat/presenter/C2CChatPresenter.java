// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;

public class C2CChatPresenter extends ChatPresenter {
    /** Told when the peer's typing state changes; a message from the peer ends it. */
    public interface TypingListener {
        void onTyping(boolean typing);
    }

    private TypingListener typingListener;

    public void setChatInfo(C2CChatInfo info) {
        load(info);
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public void removeC2CChatEventListener() {
        removeListener();
    }

    @Override
    protected boolean belongs(V2TIMMessage msg) {
        return msg.getGroupID() == null && chatInfo.getId().equals(msg.isSelf() ? msg.getUserID() : msg.getSender());
    }

    @Override
    protected void fillOption(V2TIMMessageListGetOption option) {
        option.setUserID(chatInfo.getId());
    }

    @Override
    protected void markRead() {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }

    @Override
    protected void onPeerMessage() {
        if (typingListener != null) typingListener.onTyping(false);
    }
}
