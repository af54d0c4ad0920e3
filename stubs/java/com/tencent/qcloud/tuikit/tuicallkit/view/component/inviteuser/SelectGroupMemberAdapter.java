// Stand-in for the call UI kit (com.tencent.qcloud.tuikit.tuicallkit).
package com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser;

import android.view.View;
import android.widget.CheckBox;

/** The rows of group members to invite to a call. */
public class SelectGroupMemberAdapter {
    public static class GroupMemberViewHolder {
        public final CheckBox checkBox;

        public GroupMemberViewHolder(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
    }

    /** A tap flips the member's selection. */
    public static void a(GroupMemberViewHolder holder, GroupMemberInfo info, View view) {
        info.isSelected = !info.isSelected;
        holder.checkBox.setChecked(info.isSelected);
    }
}
