/*
 * Adapts the IM SDK's single-conversation lookup callback to the kit's completion handler by
 * converting the SDK conversation through ConversationInfoMapper, and each SDK callback produces
 * exactly one handler call.
 */
package io.trtc.tuikit.atomicxcore.impl.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo;
import io.trtc.tuikit.atomicxcore.api.conversation.GetConversationInfoCompletionHandler;

public final class GetConversationInfoCallback implements V2TIMValueCallback<V2TIMConversation> {
    public final GetConversationInfoCompletionHandler handler;

    public GetConversationInfoCallback(GetConversationInfoCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(V2TIMConversation data) {
        // A null SDK object and a null mapping result both end in the failure branch below, with
        // code -1.
        ConversationInfo conversation = data != null ? ConversationInfoMapper.toConversationInfo(data) : null;
        if (conversation != null) {
            this.handler.onSuccess(conversation);
        } else {
            this.handler.onFailure(-1, "Conversation not found");
        }
    }

    @Override
    public final void onError(int code, String desc) {
        // A null description is replaced, so the handler always receives a non-null message.
        this.handler.onFailure(code, desc == null ? "Unknown error" : desc);
    }
}
