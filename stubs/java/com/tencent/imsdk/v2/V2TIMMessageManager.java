// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds every message sent in this process. A sent message is stored once, is seen in the
 * history of each side, moves the conversations of all its recipients, and reaches the
 * listeners when the logged-in user is one of its recipients.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    static final int ERR_MSG_NOT_FOUND = 6223;

    private final List<V2TIMMessage> messages = new ArrayList<>();
    private final Map<String, Long> seqs = new HashMap<>();
    private long idCounter;
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    private static V2TIMMessage create(int type, V2TIMElem elem) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = type;
        m.elem = elem;
        return m;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem e = new V2TIMTextElem();
        e.setText(text);
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, e);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMCustomElem e = new V2TIMCustomElem();
        e.setData(data);
        e.setDescription(description);
        e.setExtension(extension);
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, e);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration));
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, new V2TIMVideoElem(videoFilePath, type, duration, snapshotPath));
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_FILE, new V2TIMFileElem(filePath, fileName));
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMFaceElem e = new V2TIMFaceElem();
        e.index = index;
        e.data = data;
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, e);
    }

    public V2TIMMessage createMergerMessage(List<V2TIMMessage> messageList, String title, List<String> abstractList, String compatibleText) {
        if (messageList == null || messageList.isEmpty()) return null;
        V2TIMMergerElem e = new V2TIMMergerElem();
        e.title = title;
        e.abstractList = abstractList == null ? new ArrayList<>() : new ArrayList<>(abstractList);
        e.messages = new ArrayList<>(messageList);
        return create(V2TIMMessage.V2TIM_ELEM_TYPE_MERGER, e);
    }

    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        return message == null ? null : message.copyContent();
    }

    public V2TIMMessage createAtSignedGroupMessage(V2TIMMessage message, List<String> atUserList) {
        message.groupAtUserList = new ArrayList<>(atUserList);
        return message;
    }

    public V2TIMMessage createQuoteMessage(V2TIMMessage message, V2TIMMessage quoted) {
        if (message == null || quoted == null) return message;
        V2TIMMessageQuoteInfo q = new V2TIMMessageQuoteInfo();
        q.msgID = quoted.msgID;
        q.messageTime = quoted.timestamp;
        q.messageSequence = quoted.seq;
        message.quoteInfo = q;
        return message;
    }

    /** Who gets the message besides its sender: the peer, or every member of the group. */
    private static Set<String> recipientsOf(V2TIMMessage m) {
        Set<String> to = new LinkedHashSet<>();
        if (m.groupID != null && !m.groupID.isEmpty()) {
            to.addAll(V2TIMManager.getGroupManager().memberIDs(m.groupID));
        } else if (m.userID != null) {
            to.add(m.userID);
        }
        to.remove(m.sender);
        return to;
    }

    /**
     * This stub never reads priority, and it only keeps offlinePushInfo on the message. The SDK
     * uses priority to rank group messages and sends offline pushes.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<? super V2TIMMessage> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (message == null || (!toGroup && (receiver == null || receiver.isEmpty()))) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message or receiver is empty");
            return null;
        }
        if (self == null) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (toGroup && !V2TIMManager.getGroupManager().memberIDs(groupID).contains(self)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, V2TIMGroupManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
            return null;
        }
        synchronized (V2TIMManager.LOCK) {
            V2TIMUserFullInfo me = V2TIMManager.getInstance().userOrNew(self);
            message.sender = self;
            message.nickName = me.nickName;
            message.faceUrl = me.faceUrl;
            message.userID = toGroup ? null : receiver;
            message.groupID = toGroup ? groupID : null;
            message.offlinePushInfo = offlinePushInfo;
            message.msgID = self + "-" + System.currentTimeMillis() + "-" + (++idCounter);
            message.timestamp = V2TIMManager.getInstance().getServerTime();
            // Both sides of a one-to-one chat share one sequence.
            String key = toGroup ? "group_" + groupID : receiver.compareTo(self) < 0 ? receiver + "|" + self : self + "|" + receiver;
            long seq = seqs.containsKey(key) ? seqs.get(key) + 1 : 1;
            seqs.put(key, seq);
            message.seq = seq;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        }
        // Online-only messages reach who is there now and are kept nowhere.
        if (!onlineUserOnly) store(message);
        deliver(message);
        if (callback != null) {
            // This is a single report of 100 with no upload, whereas the SDK reports progress
            // while a media file uploads.
            V2TIMManager.post(() -> callback.onProgress(100));
            V2TIMManager.ok(callback, message);
        }
        return message.msgID;
    }

    /**
     * For the app's server stand-in in this process: an online-only message into group [groupID] sent as [sender] (the
     * server's event user, not the one logged in here), told to the logged-in user when [recipients] (who are in the
     * room now) hold them; kept nowhere, as a live room's messages are.
     */
    public void sendOnlineAs(String sender, String groupID, java.util.Collection<String> recipients, V2TIMMessage message) {
        String self = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.LOCK) {
            V2TIMUserFullInfo from = V2TIMManager.getInstance().userOrNew(sender);
            message.sender = sender;
            message.nickName = from.nickName;
            message.faceUrl = from.faceUrl;
            message.groupID = groupID;
            message.msgID = sender + "-" + System.currentTimeMillis() + "-" + (++idCounter);
            message.timestamp = V2TIMManager.getInstance().getServerTime();
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        }
        if (self == null || self.equals(sender) || !recipients.contains(self)) return;
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onRecvNewMessage(message));
    }

    /**
     * For the chat kit stand-in in this process: a message this login sent through the kit's service, told to its
     * listeners as the kit's open chat shows it (the app's chat page draws what its listener hears for the chat).
     */
    public void showSent(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onRecvNewMessage(message));
    }

    /** Keeps a message and moves the conversations of its sender and recipients. */
    void store(V2TIMMessage message) {
        synchronized (V2TIMManager.LOCK) {
            messages.add(message);
        }
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        if (message.sender != null) conversations.onMessage(message.sender, message, false);
        for (String user : recipientsOf(message)) conversations.onMessage(user, message, true);
    }

    /** A message of the service itself, such as a group's tips: kept, and told to its recipients. */
    void post(V2TIMMessage message) {
        store(message);
        deliver(message);
    }

    private void deliver(V2TIMMessage message) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null || !recipientsOf(message).contains(self)) return;
        int opt = V2TIMManager.getConversationManager().recvOptOf(self, message.conversationIDFor(self));
        if (opt == V2TIMConversationManager.V2TIM_NOT_RECEIVE_MESSAGE) return;
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onRecvNewMessage(message));
    }

    /** The messages of a conversation that the logged-in user can see, oldest first. */
    private List<V2TIMMessage> history(String userID, String groupID) {
        String self = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMMessage> out = new ArrayList<>();
        if (self == null) return out;
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messages) {
                if (m.hiddenFor.contains(self)) continue;
                if (groupID != null && !groupID.isEmpty()) {
                    if (groupID.equals(m.groupID)) out.add(m);
                } else if (userID != null && m.groupID == null
                        && ((self.equals(m.sender) && userID.equals(m.userID)) || (userID.equals(m.sender) && self.equals(m.userID)))) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> all = history(option.userID, option.groupID);
        // Cloud and local kinds read the same in-memory list here, whereas the SDK reads the
        // server for cloud kinds and the device store for local ones.
        boolean newer = option.getType == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                || option.getType == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG;
        List<V2TIMMessage> picked = new ArrayList<>();
        for (V2TIMMessage m : all) {
            if (option.messageSeqList != null && !option.messageSeqList.isEmpty()) {
                if (option.messageSeqList.contains(m.seq)) picked.add(m);
                continue;
            }
            if (option.messageTypeList != null && !option.messageTypeList.isEmpty() && !option.messageTypeList.contains(m.elemType)) continue;
            if (option.lastMsg != null) {
                int cursor = all.indexOf(option.lastMsg);
                int at = all.indexOf(m);
                if (cursor >= 0 && (newer ? at <= cursor : at >= cursor)) continue;
            } else if (option.lastMsgSeq > 0 && (newer ? m.seq <= option.lastMsgSeq : m.seq >= option.lastMsgSeq)) {
                continue;
            }
            if (option.getTimeBegin > 0) {
                if (newer ? m.timestamp < option.getTimeBegin : m.timestamp > option.getTimeBegin) continue;
                if (option.getTimePeriod > 0 && Math.abs(m.timestamp - option.getTimeBegin) > option.getTimePeriod) continue;
            }
            picked.add(m);
        }
        // Older pages run from the newest message back, newer pages forward from the cursor.
        if (!newer) Collections.reverse(picked);
        int count = option.count > 0 ? option.count : picked.size();
        V2TIMManager.ok(callback, new ArrayList<>(picked.subList(0, Math.min(count, picked.size()))));
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userID);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        getHistoryMessageList(option, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        markRead(null, callback);
    }

    /** Clears the unread count of one conversation, or of all when none is named. */
    void markRead(String conversationID, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messages) {
                if (!self.equals(m.sender) && (conversationID == null || conversationID.equals(m.conversationIDFor(self)))
                        && recipientsOf(m).contains(self)) {
                    m.readBy.add(self);
                }
            }
        }
        V2TIMManager.getConversationManager().clearUnread(self, conversationID);
        V2TIMManager.ok(callback);
    }

    public void sendMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messageList) {
                // No listener hears of the receipt in this stub, whereas the SDK tells the sender
                // through onRecvMessageReadReceipts.
                if (!self.equals(m.sender)) m.readBy.add(self);
            }
        }
        V2TIMManager.ok(callback);
    }

    public void getMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMValueCallback<? super List<V2TIMMessageReceipt>> callback) {
        List<V2TIMMessageReceipt> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messageList) {
                V2TIMMessageReceipt r = new V2TIMMessageReceipt();
                r.msgID = m.msgID;
                r.userID = m.userID;
                r.groupID = m.groupID;
                r.timestamp = m.timestamp;
                r.peerRead = m.isPeerRead();
                r.readCount = m.readBy.size();
                r.unreadCount = Math.max(0, recipientsOf(m).size() - m.readBy.size());
                result.add(r);
            }
        }
        V2TIMManager.ok(callback, result);
    }

    /** filter 0 lists who read the message, 1 who did not; nextSeq is the index to go on from. */
    public void getGroupMessageReadMemberList(V2TIMMessage message, int filter, long nextSeq, int count,
                                              V2TIMValueCallback<? super V2TIMGroupMessageReadMemberList> callback) {
        if (message == null || message.groupID == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a group message");
            return;
        }
        List<V2TIMGroupMemberInfo> members = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : recipientsOf(message)) {
                if (message.readBy.contains(id) == (filter == 0)) {
                    V2TIMGroupMemberFullInfo info = V2TIMManager.getGroupManager().memberOf(message.groupID, id);
                    if (info != null) members.add(info);
                }
            }
        }
        int from = (int) Math.min(Math.max(nextSeq, 0), members.size());
        int to = count > 0 ? Math.min(from + count, members.size()) : members.size();
        V2TIMManager.ok(callback, new V2TIMGroupMessageReadMemberList(to, to >= members.size(), new ArrayList<>(members.subList(from, to))));
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        // Only the sender check is made here, whereas the SDK also refuses a message older than
        // the app's revoke time limit.
        if (message == null || self == null || !self.equals(message.sender)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "only the sender can revoke a message");
            return;
        }
        V2TIMUserFullInfo revoker;
        synchronized (V2TIMManager.LOCK) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            revoker = V2TIMManager.getInstance().userOrNew(self).copy();
            message.revokerInfo = revoker;
        }
        V2TIMManager.getConversationManager().onMessageChanged(message);
        V2TIMManager.ok(callback);
    }

    /** Deletes the messages from the logged-in user's own history. */
    public void deleteMessages(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messageList) m.hiddenFor.add(self);
        }
        for (V2TIMMessage m : messageList) V2TIMManager.getConversationManager().onMessageChanged(m);
        V2TIMManager.ok(callback);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        List<V2TIMMessage> found = new ArrayList<>();
        String self = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messages) {
                if (messageIDList.contains(m.msgID) && !m.hiddenFor.contains(self)) found.add(m);
            }
        }
        V2TIMManager.ok(callback, found);
    }

    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (String id : userIDList) V2TIMManager.getConversationManager().setRecvOpt(self, "c2c_" + id, opt);
        V2TIMManager.ok(callback);
    }

    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.getConversationManager().setRecvOpt(self, "group_" + groupID, opt);
        V2TIMManager.ok(callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clearHistory("c2c_" + userID, callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clearHistory("group_" + groupID, callback);
    }

    /** Empties the logged-in user's history of one conversation; the other side keeps theirs. */
    private void clearHistory(String conversationID, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMMessage last = null;
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messages) {
                if (conversationID.equals(m.conversationIDFor(self)) && m.hiddenFor.add(self)) last = m;
            }
        }
        if (last != null) V2TIMManager.getConversationManager().onMessageChanged(last);
        V2TIMManager.ok(callback);
    }

    /** The last message of a conversation that the user can still see. */
    V2TIMMessage lastVisible(String user, String conversationID) {
        synchronized (V2TIMManager.LOCK) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                V2TIMMessage m = messages.get(i);
                if (!m.hiddenFor.contains(user) && conversationID.equals(m.conversationIDFor(user))
                        && (user.equals(m.sender) || recipientsOf(m).contains(user))) {
                    return m;
                }
            }
        }
        return null;
    }

    public void setMessageExtensions(V2TIMMessage message, List<V2TIMMessageExtension> extensions,
                                     V2TIMValueCallback<? super List<V2TIMMessageExtensionResult>> callback) {
        if (message == null || !message.supportMessageExtension) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message does not support extensions");
            return;
        }
        List<V2TIMMessageExtensionResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessageExtension e : extensions) {
                message.extensions.put(e.getExtensionKey(), e.getExtensionValue());
                results.add(extensionResult(e));
            }
        }
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onRecvMessageExtensionsChanged(message.msgID, extensions));
        V2TIMManager.ok(callback, results);
    }

    private static V2TIMMessageExtensionResult extensionResult(V2TIMMessageExtension e) {
        V2TIMMessageExtensionResult r = new V2TIMMessageExtensionResult();
        // resultCode stays 0 and resultInfo null for every key in this stub, whereas the SDK
        // reports each key's own outcome.
        r.extension = e;
        return r;
    }

    public void getMessageExtensions(V2TIMMessage message, V2TIMValueCallback<? super List<V2TIMMessageExtension>> callback) {
        List<V2TIMMessageExtension> list = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (Map.Entry<String, String> e : message.extensions.entrySet()) {
                V2TIMMessageExtension x = new V2TIMMessageExtension();
                x.setExtensionKey(e.getKey());
                x.setExtensionValue(e.getValue());
                list.add(x);
            }
        }
        V2TIMManager.ok(callback, list);
    }

    /** Null keys delete every extension. */
    public void deleteMessageExtensions(V2TIMMessage message, List<String> keys, V2TIMValueCallback<? super List<V2TIMMessageExtensionResult>> callback) {
        List<V2TIMMessageExtensionResult> results = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String key : keys == null ? new ArrayList<>(message.extensions.keySet()) : keys) {
                V2TIMMessageExtension x = new V2TIMMessageExtension();
                x.setExtensionKey(key);
                x.setExtensionValue(message.extensions.remove(key));
                removed.add(key);
                results.add(extensionResult(x));
            }
        }
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onRecvMessageExtensionsDeleted(message.msgID, removed));
        V2TIMManager.ok(callback, results);
    }

    public void addMessageReaction(V2TIMMessage message, String reactionID, V2TIMCallback callback) {
        react(message, reactionID, true, callback);
    }

    public void removeMessageReaction(V2TIMMessage message, String reactionID, V2TIMCallback callback) {
        react(message, reactionID, false, callback);
    }

    private void react(V2TIMMessage message, String reactionID, boolean add, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null || message == null || reactionID == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no user, message or reaction");
            return;
        }
        V2TIMMessageReactionChangeInfo change = new V2TIMMessageReactionChangeInfo();
        synchronized (V2TIMManager.LOCK) {
            List<String> users = message.reactions.get(reactionID);
            if (users == null) users = new ArrayList<>();
            if (add && !users.contains(self)) users.add(self);
            if (!add) users.remove(self);
            if (users.isEmpty()) message.reactions.remove(reactionID);
            else message.reactions.put(reactionID, users);
            change.messageID = message.msgID;
            change.reactionList = new ArrayList<>();
            change.reactionList.add(reaction(reactionID, users, 10, self));
        }
        List<V2TIMMessageReactionChangeInfo> changes = new ArrayList<>();
        changes.add(change);
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onRecvMessageReactionsChanged(changes));
        V2TIMManager.ok(callback);
    }

    private static V2TIMMessageReaction reaction(String id, List<String> users, int maxUsers, String self) {
        V2TIMMessageReaction r = new V2TIMMessageReaction();
        r.reactionID = id;
        r.totalUserCount = users.size();
        r.reactedByMyself = users.contains(self);
        r.partialUserList = new ArrayList<>();
        for (String u : users.subList(0, Math.min(maxUsers, users.size()))) {
            r.partialUserList.add(V2TIMManager.getInstance().userOrNew(u).copy());
        }
        return r;
    }

    public void getMessageReactions(List<V2TIMMessage> messageList, int maxUserCountPerReaction,
                                    V2TIMValueCallback<? super List<V2TIMMessageReactionResult>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMMessageReactionResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messageList) {
                V2TIMMessageReactionResult r = new V2TIMMessageReactionResult();
                r.messageID = m.msgID;
                r.reactionList = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : m.reactions.entrySet()) {
                    r.reactionList.add(reaction(e.getKey(), e.getValue(), maxUserCountPerReaction, self));
                }
                results.add(r);
            }
        }
        V2TIMManager.ok(callback, results);
    }

    public void getAllUserListOfMessageReaction(V2TIMMessage message, String reactionID, int nextSeq, int count,
                                                V2TIMValueCallback<? super V2TIMMessageReactionUserResult> callback) {
        V2TIMMessageReactionUserResult r = new V2TIMMessageReactionUserResult();
        synchronized (V2TIMManager.LOCK) {
            List<String> users = message.reactions.get(reactionID);
            if (users == null) users = new ArrayList<>();
            int from = Math.min(Math.max(nextSeq, 0), users.size());
            int to = count > 0 ? Math.min(from + count, users.size()) : users.size();
            r.userInfoList = new ArrayList<>();
            for (String u : users.subList(from, to)) r.userInfoList.add(V2TIMManager.getInstance().userOrNew(u).copy());
            r.nextSeq = to;
            r.isFinished = to >= users.size();
        }
        V2TIMManager.ok(callback, r);
    }

    public void pinGroupMessage(String groupID, V2TIMMessage message, boolean isPinned, V2TIMCallback callback) {
        if (message == null || !groupID.equals(message.groupID)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message is not in group " + groupID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            message.pinned = isPinned;
        }
        String self = V2TIMManager.getInstance().getLoginUser();
        V2TIMGroupMemberInfo op = V2TIMManager.getGroupManager().memberOf(groupID, self);
        for (V2TIMAdvancedMsgListener l : listeners) V2TIMManager.post(() -> l.onGroupMessagePinned(groupID, message, isPinned, op));
        V2TIMManager.ok(callback);
    }

    public void getPinnedGroupMessageList(String groupID, V2TIMValueCallback<? super List<V2TIMMessage>> callback) {
        List<V2TIMMessage> pinned = new ArrayList<>();
        for (V2TIMMessage m : history(null, groupID)) {
            if (m.pinned) pinned.add(m);
        }
        V2TIMManager.ok(callback, pinned);
    }

    /** Text, custom descriptions and file names are searched; keyword match type 0 is any keyword, 1 all. */
    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<? super V2TIMMessageSearchResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Map<String, List<V2TIMMessage>> byConversation = new LinkedHashMap<>();
        synchronized (V2TIMManager.LOCK) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                V2TIMMessage m = messages.get(i);
                String cid = m.conversationIDFor(self);
                if (m.hiddenFor.contains(self) || !(self.equals(m.sender) || recipientsOf(m).contains(self))) continue;
                if (param.conversationID != null && !param.conversationID.isEmpty() && !param.conversationID.equals(cid)) continue;
                if (param.senderUserIDList != null && !param.senderUserIDList.isEmpty() && !param.senderUserIDList.contains(m.sender)) continue;
                if (param.messageTypeList != null && !param.messageTypeList.isEmpty() && !param.messageTypeList.contains(m.elemType)) continue;
                if (param.searchTimePosition > 0 && (m.timestamp > param.searchTimePosition
                        || (param.searchTimePeriod > 0 && m.timestamp < param.searchTimePosition - param.searchTimePeriod))) continue;
                if (!matches(searchableText(m), param.keywordList, param.keywordListMatchType)) continue;
                List<V2TIMMessage> list = byConversation.get(cid);
                if (list == null) byConversation.put(cid, list = new ArrayList<>());
                list.add(m);
            }
        }
        List<V2TIMMessageSearchResultItem> items = new ArrayList<>();
        for (Map.Entry<String, List<V2TIMMessage>> e : byConversation.entrySet()) {
            V2TIMMessageSearchResultItem item = new V2TIMMessageSearchResultItem();
            item.conversationID = e.getKey();
            item.messageCount = e.getValue().size();
            item.messageList = e.getValue();
            items.add(item);
        }
        V2TIMMessageSearchResult result = new V2TIMMessageSearchResult();
        int size = param.pageSize > 0 ? param.pageSize : items.size();
        int from = Math.min(param.pageIndex * size, items.size());
        result.totalCount = items.size();
        result.messageSearchResultItems = new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
        V2TIMManager.ok(callback, result);
    }

    private static String searchableText(V2TIMMessage m) {
        if (m.getTextElem() != null) return m.getTextElem().getText();
        if (m.getCustomElem() != null) return m.getCustomElem().getDescription();
        if (m.getFileElem() != null) return m.getFileElem().getFileName();
        return null;
    }

    static boolean matches(String text, List<String> keywords, int matchType) {
        if (keywords == null || keywords.isEmpty()) return true;
        if (text == null) return false;
        String lower = text.toLowerCase();
        for (String k : keywords) {
            boolean hit = lower.contains(k.toLowerCase());
            if (matchType == 0 && hit) return true;
            if (matchType != 0 && !hit) return false;
        }
        return matchType != 0;
    }

    /** No translation service is on hand here: the request is refused. */
    public void translateText(List<String> sourceTextList, String sourceLanguage, String targetLanguage,
                              V2TIMValueCallback<? super HashMap<String, String>> callback) {
        // Always fails in this stub, whereas the SDK translates the texts through the service.
        V2TIMManager.fail(callback, 6014, "translation is not available");
    }
}
