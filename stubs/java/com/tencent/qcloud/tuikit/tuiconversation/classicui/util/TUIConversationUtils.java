// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuiconversation).
package com.tencent.qcloud.tuikit.tuiconversation.classicui.util;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class TUIConversationUtils {
    /** Opens the chat page of the conversation. */
    public static void startChatActivity(ConversationInfo info) {
        Bundle param = new Bundle();
        param.putString("chatId", info.getId());
        param.putString("chatName", info.getShowName());
        param.putBoolean("isGroup", info.isGroup());
        TUICore.startActivity(info.isGroup() ? "TUIGroupChatActivity" : "TUIC2CChatActivity", param);
    }
}
