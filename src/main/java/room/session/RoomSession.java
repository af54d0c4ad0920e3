/*
 * Bundles the state for one room id: a friendship helper, a chat store, a comment data store and a
 * battle controller, all created with the session. release detaches the friendship listener and
 * empties each store. The static current field is volatile, so every thread sees the latest
 * session.
 */
package room.session;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.face.state.LantaRenHelper;
import app.follow.FollowListListener;
import app.lantaren.store.CommentItem;
import app.lantaren.store.LantaRenStore;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.LinkedHashSet;
import kotlin.collections.EmptyList;

public final class RoomSession {
    public static volatile RoomSession current;
    /**
     * Static, so one filter is shared by all sessions. It starts as ALWAYS_FALSE.
     */
    public static kotlin.jvm.functions.Function1<String, Boolean> filter = FalsePredicate.ALWAYS_FALSE;
    public final LantaRenStore chatStore;
    public final CommentItem dataStore;
    public final LantaRenHelper friendship;
    public final String roomId;
    /** The room's PK battle request state; the root view's state collector clears it. */
    public final app.lantaren.store.BattleController battleController = new app.lantaren.store.BattleController();

    public RoomSession(String str) {
        Intrinsics.checkNotNullParameter(str, "roomId");
        this.roomId = str;
        this.friendship = new LantaRenHelper(8);
        this.chatStore = new LantaRenStore();
        this.dataStore = new CommentItem();
    }

    public final void release() {
        // Unregisters the FollowListListener kept in the helper's buffer and replaces the followed
        // set with a new empty set. The casts require buffer to hold a FollowListListener and
        // holder a MutableStateFlow.
        LantaRenHelper lantaRenHelper = this.friendship;
        ((V2TIMFriendshipManager) lantaRenHelper.mV2TIMFriendshipManager).removeFriendListener((FollowListListener) lantaRenHelper.buffer);
        ((MutableStateFlow) lantaRenHelper.holder).setValue(new LinkedHashSet());
        this.chatStore.resetState();
        CommentItem commentItem = this.dataStore;
        // Returns the comment store to idle: inactive, nothing pending and an empty entry list.
        commentItem.active.setValue(Boolean.FALSE);
        commentItem.pending.setValue(null);
        commentItem.entries.setValue(EmptyList.INSTANCE);
        // current is cleared only if it still points at this session, so releasing an older
        // session leaves a newer current session in place.
        if (current == this) {
            current = null;
        }
    }
}
