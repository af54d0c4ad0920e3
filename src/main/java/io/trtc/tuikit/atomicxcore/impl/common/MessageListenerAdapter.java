/*
 * Wraps an advanced message listener so that the IM SDK can hold the wrapper while the wrapped
 * listener can still be collected. Each overridden event reads the weak reference once. If the
 * referent is still there, it calls the same method with the same arguments. Events not overridden
 * here fall to the base class's handling. The reference is never cleared or replaced, so once the
 * target is gone, every forwarded event is dropped for the rest of the wrapper's life.
 */
package io.trtc.tuikit.atomicxcore.impl.common;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageExtension;
import com.tencent.imsdk.v2.V2TIMMessageReactionChangeInfo;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Forwards the IM SDK's message events to a listener held weakly, so that registering it with the SDK
 * does not keep its store alive. Events that arrive after the listener is collected are dropped.
 */
public final class MessageListenerAdapter extends V2TIMAdvancedMsgListener {
    /**
     * Set once in the constructor and never reassigned. The referent is the adapter's only state.
     */
    private final WeakReference<V2TIMAdvancedMsgListener> listener;

    /**
     * Only a weak reference is kept. The caller must hold its own strong reference to listener for
     * events to keep arriving.
     */
    public MessageListenerAdapter(V2TIMAdvancedMsgListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        // Reading get() once into a local keeps the target reachable between the null check and
        // the call. Calling get() twice could yield null the second time.
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvNewMessage(msg);
        }
    }

    @Override
    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvMessageReadReceipts(receiptList);
        }
    }

    @Override
    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvMessageRevoked(msgID, operateUser, reason);
        }
    }

    @Override
    public void onRecvMessageModified(V2TIMMessage msg) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvMessageModified(msg);
        }
    }

    @Override
    public void onRecvMessageExtensionsChanged(String msgID, List<V2TIMMessageExtension> extensions) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvMessageExtensionsChanged(msgID, extensions);
        }
    }

    @Override
    public void onRecvMessageExtensionsDeleted(String msgID, List<String> extensionKeys) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvMessageExtensionsDeleted(msgID, extensionKeys);
        }
    }

    @Override
    public void onRecvMessageReactionsChanged(List<V2TIMMessageReactionChangeInfo> changeInfos) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onRecvMessageReactionsChanged(changeInfos);
        }
    }

    /**
     * The pinned flag and the operator are passed on unchanged. As with every event here, a
     * collected target simply drops it.
     */
    @Override
    public void onGroupMessagePinned(String groupID, V2TIMMessage message, boolean isPinned, V2TIMGroupMemberInfo opUser) {
        V2TIMAdvancedMsgListener target = listener.get();
        if (target != null) {
            target.onGroupMessagePinned(groupID, message, isPinned, opUser);
        }
    }
}
