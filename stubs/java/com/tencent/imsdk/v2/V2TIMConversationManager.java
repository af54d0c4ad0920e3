// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each user's conversation list, moved by the messages that user sends and receives. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    private final Map<String, Map<String, V2TIMConversation>> byOwner = new HashMap<>();
    // owner -> conversation ID -> receive option, set before or after the conversation exists.
    private final Map<String, Map<String, Integer>> recvOpts = new HashMap<>();
    // owner -> group name -> conversation IDs.
    private final Map<String, Map<String, Set<String>>> groups = new HashMap<>();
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
            // In this stub, a conversation with receive option 1 still takes an incoming message
            // as its last message and only skips the unread count. In the SDK, that option stops
            // such messages from being received at all.
            if (incoming && recvOptOf(owner, id) != V2TIM_NOT_RECEIVE_MESSAGE) c.unreadCount++;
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

    int recvOptOf(String owner, String conversationID) {
        synchronized (V2TIMManager.LOCK) {
            Map<String, Integer> m = recvOpts.get(owner);
            Integer opt = m == null ? null : m.get(conversationID);
            return opt == null ? V2TIM_RECEIVE_MESSAGE : opt;
        }
    }

    void setRecvOpt(String owner, String conversationID, int opt) {
        V2TIMConversation c;
        synchronized (V2TIMManager.LOCK) {
            Map<String, Integer> m = recvOpts.get(owner);
            if (m == null) recvOpts.put(owner, m = new HashMap<>());
            m.put(conversationID, opt);
            c = of(owner).get(conversationID);
        }
        if (c != null) notifyOwner(owner, c, false);
    }

    List<String> groupsOf(String owner, String conversationID) {
        List<String> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            Map<String, Set<String>> m = groups.get(owner);
            if (m != null) {
                for (Map.Entry<String, Set<String>> e : m.entrySet()) {
                    if (e.getValue().contains(conversationID)) out.add(e.getKey());
                }
            }
        }
        return out;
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

    private long totalUnread(String owner) {
        long total = 0;
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMConversation c : of(owner).values()) total += c.unreadCount;
        }
        return total;
    }

    private void postTotal(String owner) {
        long t = totalUnread(owner);
        for (V2TIMConversationListener l : listeners) V2TIMManager.post(() -> l.onTotalUnreadMessageCountChanged(t));
    }

    /**
     * Only the conversation entry is removed in this stub; the SDK's deleteConversation also
     * deletes the conversation's messages.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (delete(conversationID)) V2TIMManager.ok(callback);
        else V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
    }

    public void markConversation(List<String> conversationIDList, long markType, boolean enableMark, V2TIMCallback callback) {
        boolean all = true;
        // Every ID that exists is marked even when another ID is missing, and one failure then
        // stands for the whole list. The SDK's markConversation reports a result for each
        // conversation instead.
        for (String id : conversationIDList) all &= mark(id, markType, enableMark);
        if (all) V2TIMManager.ok(callback);
        else V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation");
    }

    public void cleanConversationUnreadMessageCount(String conversationID, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().markRead(conversationID, callback);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<? super V2TIMConversation> callback) {
        V2TIMConversation c = find(conversationID);
        if (c != null) V2TIMManager.ok(callback, c);
        else V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<? super Long> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.ok(callback, totalUnread(owner));
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation c;
        boolean created;
        synchronized (V2TIMManager.LOCK) {
            if (owner == null || !(conversationID.startsWith("c2c_") || conversationID.startsWith("group_"))) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
                return;
            }
            c = of(owner).get(conversationID);
            created = c == null;
            if (created) of(owner).put(conversationID, c = new V2TIMConversation(owner, conversationID));
            c.draftText = draftText == null || draftText.isEmpty() ? null : draftText;
            c.draftTimestamp = c.draftText == null ? 0 : V2TIMManager.getInstance().getServerTime();
            c.orderKey = ++order;
        }
        notifyOwner(owner, c, created);
        V2TIMManager.ok(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        V2TIMConversation c = find(conversationID);
        if (c == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            c.pinned = isPinned;
        }
        notifyOwner(owner, c, false);
        V2TIMManager.ok(callback);
    }

    private Map<String, Set<String>> groupsOfOwner() {
        String owner = V2TIMManager.getInstance().getLoginUser();
        Map<String, Set<String>> m = groups.get(owner);
        if (m == null) groups.put(owner, m = new LinkedHashMap<>());
        return m;
    }

    public void getConversationGroupList(V2TIMValueCallback<? super List<String>> callback) {
        List<String> names;
        synchronized (V2TIMManager.LOCK) {
            names = new ArrayList<>(groupsOfOwner().keySet());
        }
        V2TIMManager.ok(callback, names);
    }

    /** Gives the IDs that joined the group. */
    public void createConversationGroup(String groupName, List<String> conversationIDList, V2TIMValueCallback<? super List<String>> callback) {
        synchronized (V2TIMManager.LOCK) {
            if (groupName == null || groupName.isEmpty() || groupsOfOwner().containsKey(groupName)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "bad or taken group name " + groupName);
                return;
            }
            groupsOfOwner().put(groupName, new LinkedHashSet<>());
        }
        addConversationsToGroup(groupName, conversationIDList, callback);
    }

    public void deleteConversationGroup(String groupName, V2TIMCallback callback) {
        Set<String> removed;
        synchronized (V2TIMManager.LOCK) {
            removed = groupsOfOwner().remove(groupName);
        }
        if (removed == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no group " + groupName);
            return;
        }
        changedAll(removed);
        V2TIMManager.ok(callback);
    }

    public void renameConversationGroup(String oldName, String newName, V2TIMCallback callback) {
        Set<String> ids;
        synchronized (V2TIMManager.LOCK) {
            Map<String, Set<String>> m = groupsOfOwner();
            if (!m.containsKey(oldName) || newName == null || newName.isEmpty() || m.containsKey(newName)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "cannot rename " + oldName + " to " + newName);
                return;
            }
            ids = m.remove(oldName);
            m.put(newName, ids);
        }
        changedAll(ids);
        V2TIMManager.ok(callback);
    }

    public void addConversationsToGroup(String groupName, List<String> conversationIDList, V2TIMValueCallback<? super List<String>> callback) {
        regroup(groupName, conversationIDList, true, callback);
    }

    public void deleteConversationsFromGroup(String groupName, List<String> conversationIDList, V2TIMValueCallback<? super List<String>> callback) {
        regroup(groupName, conversationIDList, false, callback);
    }

    private void regroup(String groupName, List<String> conversationIDList, boolean add, V2TIMValueCallback<? super List<String>> callback) {
        List<String> done = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            Set<String> ids = groupsOfOwner().get(groupName);
            if (ids == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no group " + groupName);
                return;
            }
            for (String id : conversationIDList) {
                if (add ? find(id) != null && ids.add(id) : ids.remove(id)) done.add(id);
            }
        }
        changedAll(done);
        V2TIMManager.ok(callback, done);
    }

    private void changedAll(Iterable<String> conversationIDs) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        for (String id : conversationIDs) {
            V2TIMConversation c = find(id);
            if (c != null) notifyOwner(owner, c, false);
        }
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
        // Pinned conversations first, then the latest.
        all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.orderKey, a.orderKey));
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
