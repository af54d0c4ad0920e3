/*
 * Reports a conversation operation's result back to the inbox fragment. An error posts
 * TaskRunnable kind 3 to the fragment's handler, and success calls
 * RoomInboxFragment.onConversationUpdated.
 */
package app.lantaren.ui;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;

public final class ConversationCallback extends IUIKitCallback {

    public final RoomInboxFragment conversationList;

    public ConversationCallback(RoomInboxFragment conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        RoomInboxFragment conversationList = this.conversationList;
        conversationList.handler.post(new TaskRunnable(conversationList, 3));
    }

    @Override
    public void onSuccess(Object data) {
        // The result carries no data, and a non-null value of any other type would throw
        // ClassCastException here.
        Void data2 = (Void) data;
        RoomInboxFragment.onConversationUpdated(conversationList);
    }
}
