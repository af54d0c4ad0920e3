// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuiconversation).
package com.tencent.qcloud.tuikit.tuiconversation.model;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.Collections;

/** Conversation operations of the list's menus, done through the IM service. */
public class ConversationProvider {
    private static final String MODULE = "TUIConversation";

    private static V2TIMCallback forward(IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(MODULE, code, desc);
            }
        };
    }

    /** Marking read also clears the unread count. */
    public void markConversationUnread(ConversationInfo info, boolean markUnread, IUIKitCallback<Void> callback) {
        String id = info.getConversationId();
        if (markUnread) {
            V2TIMManager.getConversationManager().markConversation(Collections.singletonList(id),
                    V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD, true, forward(callback));
        } else {
            V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(id, forward(callback));
        }
    }

    public void markConversationHidden(String conversationId, boolean hidden, IUIKitCallback<Void> callback) {
        V2TIMManager.getConversationManager().markConversation(Collections.singletonList(conversationId),
                V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE, hidden, forward(callback));
    }

    public void deleteConversation(String conversationId, IUIKitCallback<Void> callback) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, forward(callback));
    }
}
