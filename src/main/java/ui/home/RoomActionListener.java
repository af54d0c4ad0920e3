/*
 * Handles clicks on a room card in one of two ways, chosen by an action code fixed at
 * construction. Code 0 launches OpenRoomContinuation as a coroutine tied to the fragment's view
 * lifecycle owner. Every other code opens the room directly through
 * HomeViewHelper.openRoomFromBanner, passing only the room id.
 */
package ui.home;

import android.view.View;

import app.home.HomeViewHelper;
import com.brinobex.voice.core.network.RoomView;
import app.task.CommonUtils;

import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomActionListener implements View.OnClickListener {
    // Selects which of the room card clicks this listener handles.
    public final int action;
    public final DesignPageFragment fragment;
    public final RoomView room;

    /**
     * The constructor takes the fragment, the room and the action code in that order, which
     * differs from the order the fields are declared in.
     */
    public RoomActionListener(DesignPageFragment designPageFragment, RoomView roomView, int i) {
        this.action = i;
        this.fragment = designPageFragment;
        this.room = roomView;
    }

    @Override
    public final void onClick(View view) {
        RoomView roomView = this.room;
        DesignPageFragment designPageFragment = this.fragment;
        switch (this.action) {
            case 0:
                // CoroutineStart.DEFAULT schedules the coroutine to run right away, so the click
                // returns before the room is opened.
                BuildersKt.launch(CommonUtils.requireViewLifecycle(designPageFragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenRoomContinuation(designPageFragment, roomView, null));
                return;
            case 1:
                Set set = HomeViewHelper.BLOCKED_CODES;
                // Only the room id goes on to the helper, so the other RoomView fields play no
                // part in this path.
                HomeViewHelper.openRoomFromBanner(designPageFragment, roomView.getRoomId());
                return;
            default:
                Set set2 = HomeViewHelper.BLOCKED_CODES;
                HomeViewHelper.openRoomFromBanner(designPageFragment, roomView.getRoomId());
                return;
        }
    }
}
