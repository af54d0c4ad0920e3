// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Each user's friends, black list, friend applications and follows. */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    static final int ALLOW_ANY = 0;
    static final int DENY_ANY = 2;
    static final int ERR_PENDING = 30539;
    static final int ERR_REFUSED = 30516;
    static final int ERR_IN_BLACKLIST = 30525;

    private final Map<String, Map<String, V2TIMFriendInfo>> friends = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    // Each pending application with the user it is sent to.
    private final Map<V2TIMFriendApplication, String> applications = new LinkedHashMap<>();
    private final Set<String> applicationsReadBy = new LinkedHashSet<>();
    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        listeners.remove(listener);
    }

    private void tell(Consumer<V2TIMFriendshipListener> event) {
        for (V2TIMFriendshipListener l : listeners) V2TIMManager.post(() -> event.accept(l));
    }

    private static String self() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    private Map<String, V2TIMFriendInfo> friendsOf(String owner) {
        Map<String, V2TIMFriendInfo> m = friends.get(owner);
        if (m == null) friends.put(owner, m = new LinkedHashMap<>());
        return m;
    }

    private static Set<String> setOf(Map<String, Set<String>> map, String owner) {
        Set<String> s = map.get(owner);
        if (s == null) map.put(owner, s = new LinkedHashSet<>());
        return s;
    }

    String remarkOf(String userID) {
        return remarkOf(self(), userID);
    }

    String remarkOf(String owner, String userID) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMFriendInfo f = owner == null ? null : friendsOf(owner).get(userID);
            return f == null ? null : f.friendRemark;
        }
    }

    /** A friend as its owner sees it, with the friend's current profile. */
    private static V2TIMFriendInfo view(V2TIMFriendInfo f) {
        V2TIMFriendInfo c = new V2TIMFriendInfo();
        c.userID = f.userID;
        c.friendRemark = f.friendRemark;
        c.friendAddTime = f.friendAddTime;
        c.friendCustomInfo = new HashMap<>(f.friendCustomInfo);
        c.userProfile = V2TIMManager.getInstance().userOrNew(f.userID).copy();
        return c;
    }

    private static V2TIMFriendInfo bare(String userID) {
        V2TIMFriendInfo f = new V2TIMFriendInfo();
        f.userID = userID;
        return view(f);
    }

    public void getFriendList(V2TIMValueCallback<? super List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMFriendInfo f : friendsOf(self()).values()) out.add(view(f));
        }
        V2TIMManager.ok(callback, out);
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) out.add(result(id));
        }
        V2TIMManager.ok(callback, out);
    }

    private V2TIMFriendInfoResult result(String id) {
        V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
        V2TIMFriendInfo mine = friendsOf(self()).get(id);
        boolean theirs = friendsOf(id).containsKey(self());
        r.relation = mine != null && theirs ? V2TIMFriendInfoResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY
                : mine != null ? 1 : theirs ? 2 : V2TIMFriendInfoResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
        r.friendInfo = mine != null ? view(mine) : bare(id);
        return r;
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMFriendInfo f;
        synchronized (V2TIMManager.LOCK) {
            f = friendsOf(self()).get(info.userID);
            if (f != null) {
                f.friendRemark = info.friendRemark;
                f.friendCustomInfo.putAll(info.friendCustomInfo);
            }
        }
        if (f == null) {
            V2TIMManager.fail(callback, 30001, info.userID + " is not a friend");
            return;
        }
        List<V2TIMFriendInfo> changed = new ArrayList<>();
        changed.add(view(f));
        tell(l -> l.onFriendInfoChanged(changed));
        V2TIMManager.ok(callback);
    }

    private void befriend(String owner, String userID, String remark) {
        V2TIMFriendInfo f = new V2TIMFriendInfo();
        f.userID = userID;
        f.friendRemark = remark;
        f.friendAddTime = V2TIMManager.getInstance().getServerTime();
        friendsOf(owner).put(userID, f);
    }

    /** The target's allow type decides: anyone is added, a request waits for them, or it is refused. */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<? super V2TIMFriendOperationResult> callback) {
        String self = self();
        String to = application.userID;
        if (self == null || to == null || to.equals(self)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "cannot add " + to);
            return;
        }
        int code;
        boolean added = false;
        synchronized (V2TIMManager.LOCK) {
            int allow = V2TIMManager.getInstance().userOrNew(to).getAllowType();
            if (setOf(blackLists, to).contains(self)) {
                code = ERR_IN_BLACKLIST;
            } else if (allow == DENY_ANY) {
                code = ERR_REFUSED;
            } else if (allow == ALLOW_ANY) {
                befriend(self, to, application.friendRemark);
                if (application.addType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) befriend(to, self, null);
                added = true;
                code = 0;
            } else {
                V2TIMUserFullInfo me = V2TIMManager.getInstance().userOrNew(self);
                V2TIMFriendApplication in = new V2TIMFriendApplication();
                in.userID = self;
                in.nickname = me.nickName;
                in.faceUrl = me.faceUrl;
                in.addTime = V2TIMManager.getInstance().getServerTime();
                in.addSource = application.addSource;
                in.addWording = application.addWording;
                in.type = V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN;
                // This stub fires no listener for a pending request, while the SDK reports a new
                // incoming request to the receiving user through onFriendApplicationListAdded.
                applications.put(in, to);
                applicationsReadBy.remove(to);
                code = ERR_PENDING;
            }
        }
        if (added) {
            List<V2TIMFriendInfo> list = new ArrayList<>();
            list.add(bare(to));
            tell(l -> l.onFriendListAdded(list));
        }
        V2TIMManager.ok(callback, new V2TIMFriendOperationResult(to, code, code == 0 ? "" : "friend request " + (code == ERR_PENDING ? "sent" : "refused")));
    }

    /** The applications sent to the logged-in user. */
    private List<V2TIMFriendApplication> incoming() {
        // Only applications sent to the logged-in user are listed, and addFriend only ever builds
        // COME_IN applications, so an outgoing request never appears here, unlike the SDK, whose
        // application list also holds the requests the user sent out.
        List<V2TIMFriendApplication> out = new ArrayList<>();
        for (Map.Entry<V2TIMFriendApplication, String> a : applications.entrySet()) {
            if (a.getValue().equals(self())) out.add(a.getKey());
        }
        return out;
    }

    public void getFriendApplicationList(V2TIMValueCallback<? super V2TIMFriendApplicationResult> callback) {
        List<V2TIMFriendApplication> list;
        synchronized (V2TIMManager.LOCK) {
            list = incoming();
        }
        int unread = applicationsReadBy.contains(self()) ? 0 : list.size();
        V2TIMManager.ok(callback, new V2TIMFriendApplicationResult(unread, list));
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            applicationsReadBy.add(self());
        }
        tell(V2TIMFriendshipListener::onFriendApplicationListRead);
        V2TIMManager.ok(callback);
    }

    private boolean removeApplication(V2TIMFriendApplication application) {
        synchronized (V2TIMManager.LOCK) {
            return applications.remove(application) != null;
        }
    }

    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<? super V2TIMFriendOperationResult> callback) {
        // The application is found by object identity, because V2TIMFriendApplication does not
        // override equals or hashCode. So only the same object that getFriendApplicationList
        // handed out is matched, and a copy rebuilt by deserialization fails with
        // ERR_INVALID_PARAMETERS. The SDK instead acts on the application's user ID on the server.
        if (!removeApplication(application)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such friend application");
            return;
        }
        String self = self();
        synchronized (V2TIMManager.LOCK) {
            befriend(application.userID, self, null);
            if (responseType == V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) befriend(self, application.userID, null);
        }
        List<String> ids = new ArrayList<>();
        ids.add(application.userID);
        tell(l -> l.onFriendApplicationListDeleted(ids));
        if (responseType == V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) {
            List<V2TIMFriendInfo> list = new ArrayList<>();
            list.add(bare(application.userID));
            tell(l -> l.onFriendListAdded(list));
        }
        V2TIMManager.ok(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<? super V2TIMFriendOperationResult> callback) {
        // Same identity lookup as in acceptFriendApplication: a deserialized copy of an
        // application is not found here.
        if (!removeApplication(application)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such friend application");
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(application.userID);
        tell(l -> l.onFriendApplicationListDeleted(ids));
        V2TIMManager.ok(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
    }

    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<? super List<V2TIMFriendOperationResult>> callback) {
        String self = self();
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) {
                boolean had = friendsOf(self).remove(id) != null;
                if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) friendsOf(id).remove(self);
                if (had) removed.add(id);
                out.add(new V2TIMFriendOperationResult(id, had ? 0 : 31704, had ? "" : id + " is not a friend"));
            }
        }
        if (!removed.isEmpty()) tell(l -> l.onFriendListDeleted(removed));
        V2TIMManager.ok(callback, out);
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFriendOperationResult>> callback) {
        String self = self();
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        List<V2TIMFriendInfo> added = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) {
                if (setOf(blackLists, self).add(id)) added.add(bare(id));
                out.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        if (!added.isEmpty()) tell(l -> l.onBlackListAdd(added));
        V2TIMManager.ok(callback, out);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFriendOperationResult>> callback) {
        String self = self();
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) {
                if (setOf(blackLists, self).remove(id)) removed.add(id);
                out.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        if (!removed.isEmpty()) tell(l -> l.onBlackListDeleted(removed));
        V2TIMManager.ok(callback, out);
    }

    public void getBlackList(V2TIMValueCallback<? super List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : setOf(blackLists, self())) out.add(bare(id));
        }
        V2TIMManager.ok(callback, out);
    }

    public void searchFriends(V2TIMFriendSearchParam param, V2TIMValueCallback<? super List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMFriendInfo f : friendsOf(self()).values()) {
                V2TIMUserFullInfo u = V2TIMManager.getInstance().userOrNew(f.userID);
                List<String> k = param.keywordList;
                if ((param.searchUserID && V2TIMMessageManager.matches(f.userID, k, 0))
                        || (param.searchNickName && V2TIMMessageManager.matches(u.nickName, k, 0))
                        || (param.searchRemark && V2TIMMessageManager.matches(f.friendRemark, k, 0))) {
                    out.add(result(f.userID));
                }
            }
        }
        V2TIMManager.ok(callback, out);
    }

    public void checkFollowType(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFollowTypeCheckResult>> callback) {
        String self = self();
        List<V2TIMFollowTypeCheckResult> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) {
                V2TIMFollowTypeCheckResult r = new V2TIMFollowTypeCheckResult();
                r.userID = id;
                boolean iFollow = setOf(following, self).contains(id);
                boolean followsMe = setOf(following, id).contains(self);
                r.followType = (iFollow ? V2TIMFollowTypeCheckResult.V2TIM_FOLLOW_TYPE_IN_MY_FOLLOWING_LIST : 0)
                        | (followsMe ? V2TIMFollowTypeCheckResult.V2TIM_FOLLOW_TYPE_IN_MY_FOLLOWERS_LIST : 0);
                out.add(r);
            }
        }
        V2TIMManager.ok(callback, out);
    }

    public void followUser(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFollowOperationResult>> callback) {
        follow(userIDList, true, callback);
    }

    public void unfollowUser(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFollowOperationResult>> callback) {
        follow(userIDList, false, callback);
    }

    private void follow(List<String> userIDList, boolean add, V2TIMValueCallback<? super List<V2TIMFollowOperationResult>> callback) {
        String self = self();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFollowOperationResult> out = new ArrayList<>();
        List<V2TIMUserFullInfo> changed = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) {
                boolean did = add ? setOf(following, self).add(id) : setOf(following, self).remove(id);
                if (did) changed.add(V2TIMManager.getInstance().userOrNew(id).copy());
                V2TIMFollowOperationResult r = new V2TIMFollowOperationResult();
                r.userID = id;
                out.add(r);
            }
        }
        if (!changed.isEmpty()) tell(l -> l.onMyFollowingListChanged(changed, add));
        V2TIMManager.ok(callback, out);
    }

    /** Each user's follower count (how many follow them) and following count. */
    public void getUserFollowInfo(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMFollowInfo>> callback) {
        List<V2TIMFollowInfo> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userIDList) {
                V2TIMFollowInfo info = new V2TIMFollowInfo();
                info.userID = id;
                for (Set<String> followed : following.values()) {
                    if (followed.contains(id)) info.followersCount++;
                }
                info.followingCount = setOf(following, id).size();
                out.add(info);
            }
        }
        V2TIMManager.ok(callback, out);
    }
}
