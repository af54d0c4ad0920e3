// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser;

/** A group member in the invite list. */
public class GroupMemberInfo {
    public String userId;
    public boolean isSelected;
}
