// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation implements java.io.Serializable {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    public static final long V2TIM_CONVERSATION_MARK_TYPE_STAR = 1L;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_UNREAD = 1L << 1;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_FOLD = 1L << 2;
    public static final long V2TIM_CONVERSATION_MARK_TYPE_HIDE = 1L << 3;

    final String owner;
    final String conversationID;
    final int type;
    final String userID;
    final String groupID;
    int unreadCount;
    V2TIMMessage lastMessage;
    String draftText;
    long draftTimestamp;
    final List<Long> markList = new ArrayList<>();
    boolean pinned;
    long orderKey;

    V2TIMConversation(String owner, String conversationID) {
        this.owner = owner;
        this.conversationID = conversationID;
        boolean group = conversationID.startsWith("group_");
        this.type = group ? V2TIM_GROUP : V2TIM_C2C;
        this.userID = group ? null : conversationID.substring("c2c_".length());
        this.groupID = group ? conversationID.substring("group_".length()) : null;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        V2TIMGroupInfo info = groupID == null ? null : V2TIMManager.getGroupManager().infoOf(groupID);
        return info == null ? null : info.groupType;
    }

    public String getShowName() {
        if (groupID != null) {
            V2TIMGroupInfo info = V2TIMManager.getGroupManager().infoOf(groupID);
            return info != null && info.groupName != null ? info.groupName : groupID;
        }
        String remark = V2TIMManager.getFriendshipManager().remarkOf(owner, userID);
        if (remark != null && !remark.isEmpty()) return remark;
        V2TIMUserFullInfo user = V2TIMManager.getInstance().userOf(userID);
        return user != null && user.nickName != null && !user.nickName.isEmpty() ? user.nickName : userID;
    }

    public String getFaceUrl() {
        if (groupID != null) {
            V2TIMGroupInfo info = V2TIMManager.getGroupManager().infoOf(groupID);
            return info == null ? null : info.faceUrl;
        }
        V2TIMUserFullInfo user = V2TIMManager.getInstance().userOf(userID);
        return user == null ? null : user.faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public String getDraftText() {
        return draftText;
    }

    public long getDraftTimestamp() {
        return draftTimestamp;
    }

    public List<Long> getMarkList() {
        return new ArrayList<>(markList);
    }

    public boolean isPinned() {
        return pinned;
    }

    /** 0 receives, 1 receives nothing, 2 receives without notice; set per user and conversation. */
    public int getRecvOpt() {
        return V2TIMManager.getConversationManager().recvOptOf(owner, conversationID);
    }

    /** The owner's conversation groups that hold this conversation. */
    public List<String> getConversationGroupList() {
        return V2TIMManager.getConversationManager().groupsOf(owner, conversationID);
    }
}
