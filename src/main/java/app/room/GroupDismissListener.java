/*
 * When the IM SDK reports a dismissed group, passes that group's id to RoomManager.tryResumeRoom.
 */
package app.room;

import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

public final class GroupDismissListener extends V2TIMGroupListener {
    @Override
    public final void onGroupDismissed(String groupId, V2TIMGroupMemberInfo operator) {
        RoomManager.tryResumeRoom(groupId);
    }
}
