// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuiconversation).
package com.tencent.qcloud.tuikit.tuiconversation.commonutil;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TUIConversationUtils {
    public static boolean hasRiskContent(V2TIMMessage message) {
        return message != null && message.hasRiskContent();
    }
}
