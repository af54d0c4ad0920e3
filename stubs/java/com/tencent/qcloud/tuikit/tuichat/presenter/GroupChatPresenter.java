// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;

public class GroupChatPresenter extends ChatPresenter {
    public void setGroupInfo(GroupChatInfo info) {
        load(info);
    }

    @Override
    protected boolean belongs(V2TIMMessage msg) {
        return chatInfo.getId().equals(msg.getGroupID());
    }

    @Override
    protected void fillOption(V2TIMMessageListGetOption option) {
        option.setGroupID(chatInfo.getId());
    }

    @Override
    protected void markRead() {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount("group_" + chatInfo.getId(), null);
    }
}
