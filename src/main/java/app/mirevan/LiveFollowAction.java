/*
 * Handles a click on the View passed as the single argument, with kind picking one of two actions.
 * Kind 0 reads the string in view.f.c and, when it is not blank, posts it under "roomId" in a
 * TUICore event. Any other kind reads a followed-id set and a user id from two flows in view.f. It
 * then asks the IM friendship manager to unfollow that id if the set holds it, or to follow it
 * otherwise. Both values are read at click time, and neither flow is written here.
 */
package app.mirevan;

import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import androidx.appcompat.widget.n1_2;

import app.callbacks.DynamicHolder;
import app.shared.TaggedTask;
import app.dispatch2.CallbackDispatcher;

import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView;

import app.util5.StringUtils2;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/** Click handlers of the room info header: 0 opens the room info, other toggles following the owner. */
public final class LiveFollowAction extends Lambda implements Function1 {
    /**
     * Fixed at construction: 0 selects the room-info event and any other value selects the follow
     * toggle, which LiveInfoCollector builds with 1.
     */
    public final int kind;
    public final LiveInfoView view;

    public LiveFollowAction(LiveInfoView liveInfoView, int i) {
        super(1);
        this.kind = i;
        this.view = liveInfoView;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        switch (this.kind) {
            case 0: {
                // A null argument throws NullPointerException naming "it" before anything is read.
                Intrinsics.checkNotNullParameter(it, "it");
                n1_2 f = this.view.f;
                String anchorId = (String) f.c;
                // A blank value sends no event, and the click still returns Unit.
                if (!StringUtils2.isBlank(anchorId)) {
                    HashMap map = new HashMap();
                    map.put("roomId", (String) f.c);
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_INFO", map);
                }
                return Unit.INSTANCE;
            }
            default: {
                Intrinsics.checkNotNullParameter(it, "it");
                LiveInfoView view = this.view;
                n1_2 f2 = view.f;
                // Both h and d are read through getValue(), so a click acts on whatever those
                // flows last held.
                MutableStateFlow followedRooms = (MutableStateFlow) f2.h;
                Set set = (Set) followedRooms.getValue();
                // A null followed set is replaced by EmptySet.INSTANCE, so contains() is never called on null.
                Set followedIds = set != null ? set : EmptySet.INSTANCE;
                MutableStateFlow anchorState = (MutableStateFlow) f2.d;
                String userId = (String) anchorState.getValue();
                // With no user id in d, the click does nothing.
                if (userId != null) {
                    boolean contains = followedIds.contains(userId);
                    DynamicHolder friendshipManager = view.e;
                    // Example: followed {"u1"} with user "u1" sends unfollowUser(["u1"]); user
                    // "u2" sends followUser(["u2"]). The callbacks receive the holder and the id,
                    // and no state is changed in this method.
                    if (contains) {
                        // getClass() throws NullPointerException if view.e is null, so no SDK call
                        // is made then.
                        friendshipManager.getClass();
                        List list = CollectionsKt.listOf(userId);
                        V2TIMFriendshipManager friendshipManager2 = V2TIMManager.getFriendshipManager();
                        friendshipManager2.unfollowUser(list, new TaggedTask(21, friendshipManager, userId, false));
                    } else {
                        friendshipManager.getClass();
                        List list2 = CollectionsKt.listOf(userId);
                        V2TIMFriendshipManager friendshipManager3 = V2TIMManager.getFriendshipManager();
                        friendshipManager3.followUser(list2, new CallbackDispatcher(21, friendshipManager, userId));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
