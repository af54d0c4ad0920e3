/*
 * Keeps a chat user's blacklist entry in line with a switch. Turning it on adds the user id
 * through the IM friendship manager and turning it off deletes it. Both calls pass an IxnoZaView
 * built from the switch, the new state and the id as their result callback.
 */
package app.realname;

import android.widget.CompoundButton;
import android.widget.Switch;

import ixnoza.ui.IxnoZaView;

import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import kotlin.collections.CollectionsKt;

public final class BlacklistSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final V2TIMFriendshipManager friendshipManager;
    public final Switch toggle;
    public final String userId;

    public BlacklistSwitchListener(Switch toggle, V2TIMFriendshipManager friendshipManager, String userId) {
        this.friendshipManager = friendshipManager;
        this.userId = userId;
        this.toggle = toggle;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String userId = this.userId;
        Switch toggle = this.toggle;
        // A new callback is made for each change so that the result it handles carries the state
        // this toggle asked for.
        IxnoZaView ixnoZaView = new IxnoZaView(toggle, isChecked, userId);
        V2TIMFriendshipManager friendshipManager = this.friendshipManager;
        if (isChecked) {
            // The SDK takes a list of ids, so the single id is wrapped in a one-element list.
            friendshipManager.addToBlackList(CollectionsKt.listOf(userId), ixnoZaView);
        } else {
            friendshipManager.deleteFromBlackList(CollectionsKt.listOf(userId), ixnoZaView);
        }
    }
}
