// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.timcommon).
package com.tencent.qcloud.tuikit.timcommon.bean;

import java.io.Serializable;

public class GroupProfileBean implements Serializable {
    public static final int ROLE_MEMBER = 200;

    private String groupID;
    private String notification;
    private int roleInGroup = ROLE_MEMBER;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setRoleInGroup(int roleInGroup) {
        this.roleInGroup = roleInGroup;
    }

    /** Owners and admins may edit the group. */
    public boolean canManage() {
        return roleInGroup > ROLE_MEMBER;
    }
}
