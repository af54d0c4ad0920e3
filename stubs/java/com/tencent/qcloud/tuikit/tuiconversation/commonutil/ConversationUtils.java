// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuiconversation).
package com.tencent.qcloud.tuikit.tuiconversation.commonutil;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.DraftInfo;

public class ConversationUtils {
    public static ConversationInfo convertV2TIMConversation(V2TIMConversation conversation) {
        if (conversation == null) return null;
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(conversation.getConversationID());
        info.setGroup(group);
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setShowName(conversation.getShowName());
        info.setTitle(conversation.getShowName());
        info.setIconPath(conversation.getFaceUrl());
        if (conversation.getFaceUrl() != null) info.getIconUrlList().add(conversation.getFaceUrl());
        info.setUnRead(conversation.getUnreadCount());
        info.setMarkUnread(conversation.getMarkList().contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD));
        V2TIMMessage last = conversation.getLastMessage();
        info.setLastMessage(last);
        if (last != null) {
            info.setLastMessageTime(last.getTimestamp());
            TUIMessageBean bean = ChatMessageParser.parseMessage(last);
            info.setLastTUIMessageBean(bean);
        }
        if (conversation.getDraftText() != null && !conversation.getDraftText().isEmpty()) {
            DraftInfo draft = new DraftInfo();
            draft.setDraftText(conversation.getDraftText());
            draft.setDraftTime(conversation.getDraftTimestamp());
            info.setDraft(draft);
        }
        return info;
    }
}
