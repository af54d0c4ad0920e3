// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;

/** Turns IM messages into the kit's message beans and their one-line summaries. */
public class ChatMessageParser {
    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        if (message == null) return null;
        // Only video gets its own bean class here and every other type shares the summary bean,
        // unlike TUIKit, which builds a separate bean class for each element type, such as text,
        // image and sound.
        TUIMessageBean bean = message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO ? new VideoMessageBean() : new SummaryBean();
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    /** A gift is a custom message; anything else gives null. */
    public static TUIMessageBean parsePresentMessage(V2TIMMessage message) {
        return message != null && message.getCustomElem() != null ? parseMessage(message) : null;
    }

    public static String getDisplayString(V2TIMMessage message) {
        if (message == null) return null;
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) return "\u6d88\u606f\u5df2\u64a4\u56de";
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return message.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                V2TIMCustomElem custom = message.getCustomElem();
                String desc = custom.getDescription();
                return desc != null && !desc.isEmpty() ? desc : "[\u81ea\u5b9a\u4e49\u6d88\u606f]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[\u56fe\u7247]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[\u8bed\u97f3]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return "[\u89c6\u9891]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                return "[\u6587\u4ef6]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                return "[\u52a8\u753b\u8868\u60c5]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                return "[\u7fa4\u63d0\u793a]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                return "[\u804a\u5929\u8bb0\u5f55]";
            default:
                return "";
        }
    }

    /** A bean that shows its message's summary. */
    static final class SummaryBean extends TUIMessageBean {
        @Override
        public String onGetDisplayString() {
            return getDisplayString(getV2TIMMessage());
        }
    }
}
