package chat;

import android.view.View;
import android.widget.LinearLayout;

import app.inbox.ChatMessageRenderer;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Shows one page of the chat's IM history on the main thread (aiagent.TaskCallback posts kind 0
 * when the history call answers). The IM hands the page newest first, so each message goes above
 * the rows already shown: the page ends up oldest first, above any message that arrived while it
 * loaded, and the list scrolls to the bottom.
 */
public final class MessageListRunnable implements Runnable {
    public final int kind;
    public final List messages;
    public final ChatMessageRenderer renderer;

    public MessageListRunnable(int kind, List messages, ChatMessageRenderer renderer) {
        this.kind = kind;
        this.messages = messages;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        LinearLayout chatList = renderer.getChatList();
        for (Object message : messages) {
            View row = renderer.buildMessageView((V2TIMMessage) message);
            chatList.addView(row, 0);
        }
        renderer.scrollToBottom();
    }
}
