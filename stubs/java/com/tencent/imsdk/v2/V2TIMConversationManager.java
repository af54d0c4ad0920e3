// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each user's conversation list, moved by the messages that user sends and receives. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final Map<String, Map<String, V2TIMConversation>> byOwner = new HashMap<>();
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private long order;

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    private Map<String, V2TIMConversation> of(String owner) {
        Map<String, V2TIMConversation> map = byOwner.get(owner);
        if (map == null) byOwner.put(owner, map = new LinkedHashMap<>());
        return map;
    }

    void onMessage(String owner, V2TIMMessage message, boolean incoming) {
        String id = message.conversationIDFor(owner);
        boolean created;
        V2TIMConversation c;
        synchronized (V2TIMManager.LOCK) {
            c = of(owner).get(id);
            created = c == null;
            if (created) of(owner).put(id, c = new V2TIMConversation(owner, id));
            c.lastMessage = message;
            c.orderKey = ++order;
            if (incoming) c.unreadCount++;
            // A message shows a hidden conversation again.
            c.markList.remove(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE);
        }
        notifyOwner(owner, c, created);
    }

    /** After a revoke or delete: the conversations showing that message are refreshed. */
    void onMessageChanged(V2TIMMessage message) {
        List<String> owners;
        synchronized (V2TIMManager.LOCK) {
            owners = new ArrayList<>(byOwner.keySet());
        }
        for (String owner : owners) {
            V2TIMConversation c;
            synchronized (V2TIMManager.LOCK) {
                c = of(owner).get(message.conversationIDFor(owner));
                if (c == null || (c.lastMessage != message && c.lastMessage != null)) continue;
                c.lastMessage = V2TIMManager.getMessageManager().lastVisible(owner, c.conversationID);
            }
            notifyOwner(owner, c, false);
        }
    }

    void clearUnread(String owner, String conversationID) {
        List<V2TIMConversation> changed = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMConversation c : of(owner).values()) {
                if (conversationID != null && !conversationID.equals(c.conversationID)) continue;
                if (c.unreadCount > 0 || c.markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD)) {
                    c.unreadCount = 0;
                    c.markList.remove(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD);
                    changed.add(c);
                }
            }
        }
        for (V2TIMConversation c : changed) notifyOwner(owner, c, false);
    }

    /** Sets or clears a mark on the logged-in user's conversation. */
    boolean mark(String conversationID, long markType, boolean enable) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation c;
        synchronized (V2TIMManager.LOCK) {
            c = owner == null ? null : of(owner).get(conversationID);
            if (c == null) return false;
            c.markList.remove(markType);
            if (enable) c.markList.add(markType);
        }
        notifyOwner(owner, c, false);
        return true;
    }

    boolean delete(String conversationID) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.LOCK) {
            if (owner == null || of(owner).remove(conversationID) == null) return false;
        }
        List<String> ids = new ArrayList<>();
        ids.add(conversationID);
        for (V2TIMConversationListener l : listeners) V2TIMManager.post(() -> l.onConversationDeleted(ids));
        postTotal(owner);
        return true;
    }

    V2TIMConversation find(String conversationID) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.LOCK) {
            return owner == null ? null : of(owner).get(conversationID);
        }
    }

    private void notifyOwner(String owner, V2TIMConversation c, boolean created) {
        if (!owner.equals(V2TIMManager.getInstance().getLoginUser())) return;
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(c);
        for (V2TIMConversationListener l : listeners) {
            V2TIMManager.post(() -> {
                if (created) l.onNewConversation(list);
                else l.onConversationChanged(list);
            });
        }
        postTotal(owner);
    }

    private void postTotal(String owner) {
        long total = 0;
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMConversation c : of(owner).values()) total += c.unreadCount;
        }
        long t = total;
        for (V2TIMConversationListener l : listeners) V2TIMManager.post(() -> l.onTotalUnreadMessageCountChanged(t));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (delete(conversationID)) V2TIMManager.ok(callback);
        else V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
    }

    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark, V2TIMCallback callback) {
        boolean all = true;
        for (String id : conversationIDList) all &= mark(id, markType, enableMark);
        if (all) V2TIMManager.ok(callback);
        else V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation");
    }

    public void cleanConversationUnreadMessageCount(String conversationID, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().markRead(conversationID, callback);
    }

    /** The logged-in user's conversations, the latest first; nextSeq is the index to go on from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<? super V2TIMConversationResult> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all;
        synchronized (V2TIMManager.LOCK) {
            all = new ArrayList<>(of(owner).values());
        }
        all.sort((a, b) -> Long.compare(b.orderKey, a.orderKey));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = count > 0 ? Math.min(from + count, all.size()) : all.size();
        V2TIMConversationResult result = new V2TIMConversationResult();
        result.conversationList = new ArrayList<>(all.subList(from, to));
        result.nextSeq = to;
        result.finished = to >= all.size();
        V2TIMManager.ok(callback, result);
    }

    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<? super List<V2TIMConversation>> callback) {
        List<V2TIMConversation> found = new ArrayList<>();
        for (String id : conversationIDList) {
            V2TIMConversation c = find(id);
            if (c != null) found.add(c);
        }
        V2TIMManager.ok(callback, found);
    }
}
