// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;
    public static final int V2TIM_ELEM_TYPE_MERGER = 10;
    public static final int V2TIM_ELEM_TYPE_STREAM = 11;

    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    long timestamp;
    long seq;
    String sender;
    String nickName;
    String faceUrl;
    String userID;
    String groupID;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMElem elem;
    String localCustomData;
    boolean needReadReceipt;
    boolean supportMessageExtension;
    List<String> groupAtUserList = new ArrayList<>();
    V2TIMUserInfo revokerInfo;
    V2TIMMessageQuoteInfo quoteInfo;
    V2TIMOfflinePushInfo offlinePushInfo;
    boolean pinned;
    // Who has read the message: the peer of a one-to-one message, the members of a group.
    final Set<String> readBy = new LinkedHashSet<>();
    // Users who deleted the message from their own history.
    final Set<String> hiddenFor = new LinkedHashSet<>();
    final Map<String, String> extensions = new LinkedHashMap<>();
    // reaction ID -> users who reacted, in order.
    final Map<String, List<String>> reactions = new LinkedHashMap<>();

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The remark the logged-in user gave the sender, read from the friend list. */
    public String getFriendRemark() {
        return V2TIMManager.getFriendshipManager().remarkOf(sender);
    }

    /** The sender's name card in the group, read from the group's member list. */
    public String getNameCard() {
        return groupID == null ? null : V2TIMManager.getGroupManager().nameCardOf(groupID, sender);
    }

    public String getUserID() {
        // Always the receiver of a one-to-one message in this stub, so a message the logged-in
        // user received gives their own ID. The SDK gives the conversation's peer instead, which
        // for a received message is its sender.
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public boolean isRead() {
        return isSelf() || readBy.contains(V2TIMManager.getInstance().getLoginUser());
    }

    public boolean isPeerRead() {
        return userID != null && readBy.contains(userID);
    }

    public boolean hasRiskContent() {
        // Always false in this stub, whereas in the SDK it tells whether content review flagged
        // the message.
        return false;
    }

    public int getElemType() {
        return elemType;
    }

    private <T extends V2TIMElem> T elem(int type) {
        @SuppressWarnings("unchecked")
        T t = elemType == type ? (T) elem : null;
        return t;
    }

    public V2TIMTextElem getTextElem() {
        return elem(V2TIM_ELEM_TYPE_TEXT);
    }

    public V2TIMCustomElem getCustomElem() {
        return elem(V2TIM_ELEM_TYPE_CUSTOM);
    }

    public V2TIMImageElem getImageElem() {
        return elem(V2TIM_ELEM_TYPE_IMAGE);
    }

    public V2TIMSoundElem getSoundElem() {
        return elem(V2TIM_ELEM_TYPE_SOUND);
    }

    public V2TIMVideoElem getVideoElem() {
        return elem(V2TIM_ELEM_TYPE_VIDEO);
    }

    public V2TIMFileElem getFileElem() {
        return elem(V2TIM_ELEM_TYPE_FILE);
    }

    public V2TIMFaceElem getFaceElem() {
        return elem(V2TIM_ELEM_TYPE_FACE);
    }

    public V2TIMGroupTipsElem getGroupTipsElem() {
        return elem(V2TIM_ELEM_TYPE_GROUP_TIPS);
    }

    public V2TIMMergerElem getMergerElem() {
        return elem(V2TIM_ELEM_TYPE_MERGER);
    }

    public V2TIMStreamElem getStreamElem() {
        return elem(V2TIM_ELEM_TYPE_STREAM);
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public boolean isSupportMessageExtension() {
        return supportMessageExtension;
    }

    public void setSupportMessageExtension(boolean supportMessageExtension) {
        this.supportMessageExtension = supportMessageExtension;
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    public V2TIMUserInfo getRevokerInfo() {
        return revokerInfo;
    }

    public V2TIMMessageQuoteInfo getMessageQuoteInfo() {
        return quoteInfo;
    }

    /** A new unsent message with the same content. */
    V2TIMMessage copyContent() {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = elemType;
        m.elem = elem;
        m.needReadReceipt = needReadReceipt;
        m.supportMessageExtension = supportMessageExtension;
        m.groupAtUserList = new ArrayList<>(groupAtUserList);
        return m;
    }

    /** The conversation this message belongs to, as seen by the given user. */
    String conversationIDFor(String viewer) {
        if (groupID != null && !groupID.isEmpty()) return "group_" + groupID;
        return "c2c_" + (viewer != null && viewer.equals(sender) ? userID : sender);
    }
}
