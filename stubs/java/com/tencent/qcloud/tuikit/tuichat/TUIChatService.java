// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.Collections;

/** The chat kit's service: sends kit messages and answers TUICore calls by name. */
public class TUIChatService implements ITUIService {
    public static final String SERVICE_NAME = "TUIChatService";
    private static final TUIChatService INSTANCE = new TUIChatService();

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    /** Makes the service known to TUICore. */
    public static void b() {
        TUICore.registerService(SERVICE_NAME, INSTANCE);
    }

    /** The kit's message events, under which it tells of each message its service sent (the message as "v2TIMMessage"). */
    public static final String EVENT_KEY_MESSAGE_EVENT = "eventKeyMessageEvent";
    public static final String EVENT_SUB_KEY_SEND_MESSAGE_SUCCESS = "eventSubKeySendMessageSuccess";
    public static final String EVENT_SUB_KEY_SEND_MESSAGE_FAILED = "eventSubKeySendMessageFailed";

    /** Sends to a user (type 1) or a group (type 2), then tells the send's event; gives the message ID, or null when nothing was sent. */
    public String sendMessage(TUIMessageBean bean, String chatId, int chatType, boolean onlineUserOnly) {
        V2TIMMessage message = bean == null ? null : bean.getV2TIMMessage();
        if (message == null || chatId == null || chatId.isEmpty()) return null;
        boolean group = chatType == ChatInfo.TYPE_GROUP;
        return V2TIMManager.getMessageManager().sendMessage(message, group ? null : chatId, group ? chatId : null,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, onlineUserOnly, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        bean.setCommonAttribute(sent);
                        TUICore.notifyEvent(EVENT_KEY_MESSAGE_EVENT, EVENT_SUB_KEY_SEND_MESSAGE_SUCCESS, Collections.singletonMap("v2TIMMessage", sent));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUICore.notifyEvent(EVENT_KEY_MESSAGE_EVENT, EVENT_SUB_KEY_SEND_MESSAGE_FAILED, Collections.singletonMap("v2TIMMessage", message));
                    }
                });
    }
}
