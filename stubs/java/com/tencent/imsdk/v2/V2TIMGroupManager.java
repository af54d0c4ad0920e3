// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Groups, their members and join applications. Changes are told to the group listeners and left as tips in the group. */
public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_NO_PERMISSION = 10004;

    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_AUTH = 1;
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    private static final class Group {
        V2TIMGroupInfo info;
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<V2TIMGroupApplication> applications = new ArrayList<>();
    private final Set<String> applicationsReadBy = new LinkedHashSet<>();
    private long groupCounter;

    private static String self() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    private Group group(String groupID) {
        synchronized (V2TIMManager.LOCK) {
            return groupID == null ? null : groups.get(groupID);
        }
    }

    Set<String> memberIDs(String groupID) {
        synchronized (V2TIMManager.LOCK) {
            Group g = group(groupID);
            return g == null ? new LinkedHashSet<>() : new LinkedHashSet<>(g.members.keySet());
        }
    }

    V2TIMGroupMemberFullInfo memberOf(String groupID, String userID) {
        synchronized (V2TIMManager.LOCK) {
            Group g = group(groupID);
            V2TIMGroupMemberFullInfo m = g == null ? null : g.members.get(userID);
            if (m == null) return null;
            V2TIMGroupMemberFullInfo c = m.copy();
            V2TIMUserFullInfo u = V2TIMManager.getInstance().userOf(userID);
            if (u != null) {
                c.nickName = u.nickName;
                c.faceUrl = u.faceUrl;
            }
            c.friendRemark = V2TIMManager.getFriendshipManager().remarkOf(userID);
            return c;
        }
    }

    String nameCardOf(String groupID, String userID) {
        V2TIMGroupMemberFullInfo m = memberOf(groupID, userID);
        return m == null ? null : m.nameCard;
    }

    V2TIMGroupInfo infoOf(String groupID) {
        synchronized (V2TIMManager.LOCK) {
            Group g = group(groupID);
            return g == null ? null : g.info;
        }
    }

    /** The group as the logged-in user sees it: with the member count and that user's role. */
    private V2TIMGroupInfo view(Group g) {
        V2TIMGroupInfo c = g.info.copy();
        c.memberCount = g.members.size();
        V2TIMGroupMemberFullInfo me = g.members.get(self());
        c.role = me == null ? 0 : me.role;
        c.joinTime = me == null ? 0 : me.joinTime;
        return c;
    }

    private void tell(Consumer<V2TIMGroupListener> event) {
        for (V2TIMGroupListener l : V2TIMManager.getInstance().groupListeners) V2TIMManager.post(() -> event.accept(l));
    }

    /** Leaves a tips message in the group, as the group's own record of a change. */
    private void tips(String groupID, int type, List<String> userIDs, List<V2TIMGroupChangeInfo> changes, List<V2TIMGroupMemberChangeInfo> memberChanges) {
        V2TIMGroupTipsElem e = new V2TIMGroupTipsElem();
        e.type = type;
        e.opMember = memberOf(groupID, self());
        if (e.opMember == null) {
            e.opMember = new V2TIMGroupMemberInfo();
            e.opMember.userID = self();
        }
        for (String id : userIDs) {
            V2TIMGroupMemberInfo m = memberOf(groupID, id);
            if (m == null) {
                m = new V2TIMGroupMemberInfo();
                m.userID = id;
            }
            e.memberList.add(m);
        }
        if (changes != null) e.groupChangeInfoList.addAll(changes);
        if (memberChanges != null) e.memberChangeInfoList.addAll(memberChanges);
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS;
        msg.elem = e;
        msg.groupID = groupID;
        msg.msgID = "tips-" + groupID + "-" + System.nanoTime();
        msg.timestamp = V2TIMManager.getInstance().getServerTime();
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        V2TIMManager.getMessageManager().post(msg);
    }

    private static V2TIMGroupMemberFullInfo newMember(String userID, int role) {
        V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo();
        m.userID = userID;
        m.role = role;
        m.joinTime = V2TIMManager.getInstance().getServerTime();
        return m;
    }

    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<? super String> callback) {
        String self = self();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id;
        synchronized (V2TIMManager.LOCK) {
            // An ID left empty here becomes "@TGS#" plus a count kept by this manager, starting at
            // 1, whereas the real service assigns group IDs itself.
            id = info.groupID != null && !info.groupID.isEmpty() ? info.groupID : "@TGS#" + (++groupCounter);
            if (groups.containsKey(id)) {
                V2TIMManager.fail(callback, 10025, "group " + id + " already exists");
                return;
            }
            Group g = new Group();
            g.info = info.copy();
            g.info.groupID = id;
            g.info.owner = self;
            g.info.createTime = V2TIMManager.getInstance().getServerTime();
            g.members.put(self, newMember(self, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER));
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo m : memberList) {
                    if (!g.members.containsKey(m.userID)) g.members.put(m.userID, newMember(m.userID, m.role));
                }
            }
            groups.put(id, g);
        }
        String groupID = id;
        tell(l -> l.onGroupCreated(groupID));
        V2TIMManager.ok(callback, id);
    }

    void join(String groupID, String message, V2TIMCallback callback) {
        String self = self();
        Group g = group(groupID);
        if (self == null || g == null) {
            V2TIMManager.fail(callback, self == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : ERR_GROUP_NOT_FOUND, "cannot join " + groupID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            if (g.members.containsKey(self)) {
                V2TIMManager.ok(callback);
                return;
            }
            if (g.info.groupAddOpt == V2TIM_GROUP_ADD_FORBID && !"AVChatRoom".equals(g.info.groupType)) {
                V2TIMManager.fail(callback, ERR_NO_PERMISSION, "group " + groupID + " takes no one");
                return;
            }
            if (g.info.groupAddOpt == V2TIM_GROUP_ADD_AUTH && !"AVChatRoom".equals(g.info.groupType)) {
                V2TIMGroupApplication a = new V2TIMGroupApplication();
                a.groupID = groupID;
                a.fromUser = self;
                V2TIMUserFullInfo u = V2TIMManager.getInstance().userOrNew(self);
                a.fromUserNickName = u.nickName;
                a.fromUserFaceUrl = u.faceUrl;
                a.addTime = V2TIMManager.getInstance().getServerTime();
                a.requestMsg = message;
                applications.add(a);
                applicationsReadBy.clear();
                V2TIMManager.ok(callback);
                return;
            }
            g.members.put(self, newMember(self, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER));
        }
        List<V2TIMGroupMemberInfo> joined = new ArrayList<>();
        joined.add(memberOf(groupID, self));
        tell(l -> l.onMemberEnter(groupID, joined));
        tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, listOf(self), null, null);
        V2TIMManager.ok(callback);
    }

    void quit(String groupID, V2TIMCallback callback) {
        String self = self();
        Group g = group(groupID);
        V2TIMGroupMemberInfo me = memberOf(groupID, self);
        if (g == null || me == null) {
            V2TIMManager.fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return;
        }
        if (self.equals(g.info.owner) && !"AVChatRoom".equals(g.info.groupType)) {
            V2TIMManager.fail(callback, ERR_NO_PERMISSION, "the owner cannot quit; dismiss or transfer the group");
            return;
        }
        tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT, new ArrayList<>(), null, null);
        synchronized (V2TIMManager.LOCK) {
            g.members.remove(self);
        }
        tell(l -> l.onMemberLeave(groupID, me));
        tell(l -> l.onQuitFromGroup(groupID));
        V2TIMManager.ok(callback);
    }

    void dismiss(String groupID, V2TIMCallback callback) {
        Group g = group(groupID);
        if (g == null || !String.valueOf(self()).equals(g.info.owner)) {
            V2TIMManager.fail(callback, g == null ? ERR_GROUP_NOT_FOUND : ERR_NO_PERMISSION, "only the owner dismisses " + groupID);
            return;
        }
        V2TIMGroupMemberInfo op = memberOf(groupID, self());
        synchronized (V2TIMManager.LOCK) {
            groups.remove(groupID);
        }
        tell(l -> l.onGroupDismissed(groupID, op));
        V2TIMManager.ok(callback);
    }

    private static List<String> listOf(String id) {
        List<String> l = new ArrayList<>();
        l.add(id);
        return l;
    }

    /**
     * This list includes AVChatRoom groups the user is in, whereas the real call leaves
     * live-broadcast groups out of the joined list.
     */
    public void getJoinedGroupList(V2TIMValueCallback<? super List<V2TIMGroupInfo>> callback) {
        String self = self();
        List<V2TIMGroupInfo> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (Group g : groups.values()) {
                if (g.members.containsKey(self)) out.add(view(g));
            }
        }
        V2TIMManager.ok(callback, out);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<? super List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : groupIDList) {
                Group g = group(id);
                out.add(g == null ? new V2TIMGroupInfoResult(ERR_GROUP_NOT_FOUND, "group not found", null) : new V2TIMGroupInfoResult(0, "", view(g)));
            }
        }
        V2TIMManager.ok(callback, out);
    }

    /** Changes only the fields the caller set on info; owners and admins may change a group. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        Group g = group(info.groupID);
        V2TIMGroupMemberFullInfo me = memberOf(info.groupID, self());
        if (g == null || me == null || me.role < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            V2TIMManager.fail(callback, g == null ? ERR_GROUP_NOT_FOUND : ERR_NO_PERMISSION, "cannot change group " + info.groupID);
            return;
        }
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo to = g.info;
            int f = info.modifyFlags;
            if ((f & V2TIMGroupInfo.NAME) != 0) {
                to.groupName = info.groupName;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, info.groupName, false, 0));
            }
            if ((f & V2TIMGroupInfo.INTRODUCTION) != 0) {
                to.introduction = info.introduction;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, info.introduction, false, 0));
            }
            if ((f & V2TIMGroupInfo.NOTIFICATION) != 0) {
                to.notification = info.notification;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, info.notification, false, 0));
            }
            if ((f & V2TIMGroupInfo.FACE) != 0) {
                to.faceUrl = info.faceUrl;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, info.faceUrl, false, 0));
            }
            if ((f & V2TIMGroupInfo.MUTE_ALL) != 0) {
                to.allMuted = info.allMuted;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_SHUT_UP_ALL, null, info.allMuted, 0));
            }
            if ((f & V2TIMGroupInfo.ADD_OPT) != 0) {
                to.groupAddOpt = info.groupAddOpt;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_ADD_OPT, null, false, info.groupAddOpt));
            }
            if ((f & V2TIMGroupInfo.APPROVE_OPT) != 0) {
                to.groupApproveOpt = info.groupApproveOpt;
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_APPROVE_OPT, null, false, info.groupApproveOpt));
            }
        }
        if (!changes.isEmpty()) {
            tell(l -> l.onGroupInfoChanged(info.groupID, changes));
            tips(info.groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, new ArrayList<>(), changes, null);
        }
        V2TIMManager.ok(callback);
    }

    /** Empty or null keys give every attribute. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<? super Map<String, String>> callback) {
        Group g = group(groupID);
        if (g == null) {
            V2TIMManager.fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        Map<String, String> out = new HashMap<>();
        synchronized (V2TIMManager.LOCK) {
            for (Map.Entry<String, String> e : g.info.attributes.entrySet()) {
                if (keys == null || keys.isEmpty() || keys.contains(e.getKey())) out.put(e.getKey(), e.getValue());
            }
        }
        V2TIMManager.ok(callback, out);
    }

    /** filter 0 is everyone, 1 the owner, 2 admins, 4 plain members; nextSeq is the index to go on from. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<? super V2TIMGroupMemberInfoResult> callback) {
        Group g = group(groupID);
        if (g == null) {
            V2TIMManager.fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
        for (String id : memberIDs(groupID)) {
            V2TIMGroupMemberFullInfo m = memberOf(groupID, id);
            boolean keep = filter == 0
                    || (filter == 1 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER)
                    || (filter == 2 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN)
                    || (filter == 4 && m.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            if (keep) all.add(m);
        }
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + 100, all.size());
        V2TIMManager.ok(callback, new V2TIMGroupMemberInfoResult(to >= all.size() ? 0 : to, new ArrayList<>(all.subList(from, to))));
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<? super List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
        for (String id : memberList) {
            V2TIMGroupMemberFullInfo m = memberOf(groupID, id);
            if (m != null) out.add(m);
        }
        V2TIMManager.ok(callback, out);
    }

    /** A member changes their own name card; owners and admins may change anyone's. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        if (!canManage(groupID, info.userID, true)) {
            V2TIMManager.fail(callback, ERR_NO_PERMISSION, "cannot change member " + info.userID);
            return;
        }
        // Only the name card is stored here; other fields set on info are ignored, whereas the
        // real call also writes member custom data.
        synchronized (V2TIMManager.LOCK) {
            group(groupID).members.get(info.userID).nameCard = info.nameCard;
        }
        List<V2TIMGroupMemberChangeInfo> changes = new ArrayList<>();
        changes.add(new V2TIMGroupMemberChangeInfo(info.userID, 0));
        tell(l -> l.onMemberInfoChanged(groupID, changes));
        V2TIMManager.ok(callback);
    }

    private boolean canManage(String groupID, String target, boolean selfAllowed) {
        synchronized (V2TIMManager.LOCK) {
            Group g = group(groupID);
            String self = self();
            if (g == null || self == null || !g.members.containsKey(self) || !g.members.containsKey(target)) return false;
            if (selfAllowed && self.equals(target)) return true;
            return g.members.get(self).role > g.members.get(target).role;
        }
    }

    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        if (!canManage(groupID, userID, false)) {
            V2TIMManager.fail(callback, ERR_NO_PERMISSION, "cannot mute " + userID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            group(groupID).members.get(userID).muteUntil = seconds > 0 ? V2TIMManager.getInstance().getServerTime() + seconds : 0;
        }
        List<V2TIMGroupMemberChangeInfo> changes = new ArrayList<>();
        changes.add(new V2TIMGroupMemberChangeInfo(userID, seconds));
        tell(l -> l.onMemberInfoChanged(groupID, changes));
        tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_MEMBER_INFO_CHANGE, listOf(userID), null, changes);
        V2TIMManager.ok(callback);
    }

    /**
     * The reason and duration are ignored here; the real call uses them for the kicked users.
     */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, int duration,
                                V2TIMValueCallback<? super List<V2TIMGroupMemberOperationResult>> callback) {
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
        for (String id : memberList) {
            if (canManage(groupID, id, false)) {
                kicked.add(memberOf(groupID, id));
                results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            } else {
                results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
            }
        }
        if (!kicked.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (V2TIMGroupMemberInfo m : kicked) ids.add(m.userID);
            tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED, ids, null, null);
            synchronized (V2TIMManager.LOCK) {
                group(groupID).members.keySet().removeAll(ids);
            }
            V2TIMGroupMemberInfo op = memberOf(groupID, self());
            tell(l -> l.onMemberKicked(groupID, op, kicked));
        }
        V2TIMManager.ok(callback, results);
    }

    /**
     * Any group type takes invitations here, AVChatRoom included; the real service does not allow
     * invitations to live-broadcast groups.
     */
    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<? super List<V2TIMGroupMemberOperationResult>> callback) {
        Group g = group(groupID);
        if (g == null || memberOf(groupID, self()) == null) {
            V2TIMManager.fail(callback, g == null ? ERR_GROUP_NOT_FOUND : ERR_NOT_GROUP_MEMBER, "cannot invite to " + groupID);
            return;
        }
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<String> added = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (String id : userList) {
                boolean fresh = !g.members.containsKey(id);
                if (fresh) {
                    g.members.put(id, newMember(id, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER));
                    added.add(id);
                }
                results.add(new V2TIMGroupMemberOperationResult(id, fresh ? V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC
                        : V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
            }
        }
        if (!added.isEmpty()) {
            List<V2TIMGroupMemberInfo> invited = new ArrayList<>();
            for (String id : added) invited.add(memberOf(groupID, id));
            V2TIMGroupMemberInfo op = memberOf(groupID, self());
            tell(l -> l.onMemberInvited(groupID, op, invited));
            tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, added, null, null);
        }
        V2TIMManager.ok(callback, results);
    }

    /** Only the owner sets roles, and not the owner's own. */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        Group g = group(groupID);
        if (g == null || !String.valueOf(self()).equals(g.info.owner) || userID.equals(g.info.owner) || !g.members.containsKey(userID)
                || role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
            V2TIMManager.fail(callback, ERR_NO_PERMISSION, "cannot set the role of " + userID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            g.members.get(userID).role = role;
        }
        List<V2TIMGroupMemberInfo> list = new ArrayList<>();
        list.add(memberOf(groupID, userID));
        V2TIMGroupMemberInfo op = memberOf(groupID, self());
        boolean admin = role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
        tell(l -> {
            if (admin) l.onGrantAdministrator(groupID, op, list);
            else l.onRevokeAdministrator(groupID, op, list);
        });
        tips(groupID, admin ? V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN : V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN,
                listOf(userID), null, null);
        V2TIMManager.ok(callback);
    }

    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        Group g = group(groupID);
        String self = self();
        if (g == null || !String.valueOf(self).equals(g.info.owner) || !g.members.containsKey(userID)) {
            V2TIMManager.fail(callback, ERR_NO_PERMISSION, "cannot hand group " + groupID + " to " + userID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            g.info.owner = userID;
            g.members.get(userID).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
            g.members.get(self).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        }
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, userID, false, 0));
        tell(l -> l.onGroupInfoChanged(groupID, changes));
        tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE, new ArrayList<>(), changes, null);
        V2TIMManager.ok(callback);
    }

    /**
     * Every group held by this manager is searched, including ones the user has not joined; the
     * real call searches only the user's local groups.
     */
    public void searchGroups(V2TIMGroupSearchParam param, V2TIMValueCallback<? super List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (Group g : groups.values()) {
                if ((param.searchGroupID && V2TIMMessageManager.matches(g.info.groupID, param.keywordList, 0))
                        || (param.searchGroupName && V2TIMMessageManager.matches(g.info.groupName, param.keywordList, 0))) {
                    out.add(view(g));
                }
            }
        }
        V2TIMManager.ok(callback, out);
    }

    public void searchGroupMembers(V2TIMGroupMemberSearchParam param, V2TIMValueCallback<? super HashMap<String, List<V2TIMGroupMemberFullInfo>>> callback) {
        HashMap<String, List<V2TIMGroupMemberFullInfo>> out = new HashMap<>();
        List<String> ids;
        synchronized (V2TIMManager.LOCK) {
            ids = new ArrayList<>(groups.keySet());
        }
        for (String gid : ids) {
            if (param.groupIDList != null && !param.groupIDList.isEmpty() && !param.groupIDList.contains(gid)) continue;
            if (memberOf(gid, self()) == null) continue;
            List<V2TIMGroupMemberFullInfo> hits = new ArrayList<>();
            for (String uid : memberIDs(gid)) {
                V2TIMGroupMemberFullInfo m = memberOf(gid, uid);
                List<String> k = param.keywordList;
                if ((param.searchMemberUserID && V2TIMMessageManager.matches(m.userID, k, 0))
                        || (param.searchMemberNickName && V2TIMMessageManager.matches(m.nickName, k, 0))
                        || (param.searchMemberRemark && V2TIMMessageManager.matches(m.friendRemark, k, 0))
                        || (param.searchMemberNameCard && V2TIMMessageManager.matches(m.nameCard, k, 0))) {
                    hits.add(m);
                }
            }
            if (!hits.isEmpty()) out.put(gid, hits);
        }
        V2TIMManager.ok(callback, out);
    }

    /** The applications to the groups that the logged-in user owns or administers. */
    public void getGroupApplicationList(V2TIMValueCallback<? super V2TIMGroupApplicationResult> callback) {
        String self = self();
        List<V2TIMGroupApplication> out = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMGroupApplication a : applications) {
                V2TIMGroupMemberFullInfo me = group(a.groupID) == null ? null : group(a.groupID).members.get(self);
                if (me != null && me.role >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) out.add(a);
            }
        }
        int unread = applicationsReadBy.contains(self) ? 0 : out.size();
        V2TIMManager.ok(callback, new V2TIMGroupApplicationResult(unread, out));
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, true, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, false, callback);
    }

    private void handle(V2TIMGroupApplication a, String reason, boolean agree, V2TIMCallback callback) {
        V2TIMGroupMemberFullInfo me = memberOf(a.groupID, self());
        if (me == null || me.role < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            V2TIMManager.fail(callback, ERR_NO_PERMISSION, "cannot handle applications of " + a.groupID);
            return;
        }
        synchronized (V2TIMManager.LOCK) {
            applications.remove(a);
            a.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
            a.handleResult = agree ? 1 : 0;
            a.handledMsg = reason;
            if (agree) group(a.groupID).members.put(a.fromUser, newMember(a.fromUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER));
        }
        if (agree) {
            List<V2TIMGroupMemberInfo> joined = new ArrayList<>();
            joined.add(memberOf(a.groupID, a.fromUser));
            tell(l -> l.onMemberEnter(a.groupID, joined));
            tips(a.groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN, listOf(a.fromUser), null, null);
        }
        V2TIMManager.ok(callback);
    }

    public void setGroupApplicationRead(V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            applicationsReadBy.add(self());
        }
        V2TIMManager.ok(callback);
    }
}
