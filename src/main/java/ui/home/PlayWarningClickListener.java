/*
 * Handles clicks on the room list fragment, with type picking one action: retrying a failed load,
 * or opening one of three play pages by key together with a string resource.
 */
package ui.home;


import com.brinobex.voice.R;
import android.view.View;


import kotlin.jvm.internal.Intrinsics;

public final class PlayWarningClickListener implements View.OnClickListener {
    public final int type;
    public final HomeRoomListFragment fragment;

    public PlayWarningClickListener(HomeRoomListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 retries only when loadFailed is set, so a tap while loading or after a successful
        // load does nothing.
        switch (this.type) {
            case 0:
                HomeRoomListFragment homeRoomListFragment = this.fragment;
                Intrinsics.checkNotNullParameter(homeRoomListFragment, "this$0");
                if (homeRoomListFragment.loadFailed) {
                    homeRoomListFragment.refresh(true);
                }
                return;
            // Types 1 and 2 and the default each pass a message resource and a fixed key to
            // loadPage; any type above 2 takes the heartbeat branch.
            case 1:
                HomeRoomListFragment homeRoomListFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(homeRoomListFragment2, "this$0");
                homeRoomListFragment2.loadPage(R.string.ui_play_no_dispatch, "companion");
                return;
            case 2:
                HomeRoomListFragment homeRoomListFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(homeRoomListFragment3, "this$0");
                homeRoomListFragment3.loadPage(R.string.ui_play_no_auction, "auction");
                return;
            default:
                HomeRoomListFragment homeRoomListFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(homeRoomListFragment4, "this$0");
                homeRoomListFragment4.loadPage(R.string.ui_play_no_heartbeat, "heartbeat");
                return;
        }
    }
}
