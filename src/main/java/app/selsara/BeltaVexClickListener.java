/*
 * Runs one seat-popover action on click, chosen by kind, against the host's room session, seat
 * store and seat info. The follow toggle walks host.roomSession to its cached followed set and
 * sends unfollowUser or followUser through the session's friendship manager. Leaving the seat is
 * refused with a toast while the static onLeaveCallback reports a game for the live id. The mic
 * action flips the seated user's remote microphone. Both seat-store actions close the popover
 * through dismissCallback right after sending the request, without waiting for its result.
 */
package app.selsara;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.callbacks.IndexedCompletionHandler;
import app.dispatch2.CallbackDispatcher;
import app.face.state.LantaRenHelper;
import app.format.StringFormatter;
import app.game.room.RoomQueryLambda;
import app.popover.DismissCallback;
import app.report.StatUtils;
import app.shared.TaggedTask;
import app.lantaren.store.LantaRenStore;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.tencent.imsdk.v2.V2TIMFriendshipManager;

import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.ArrayList;
import java.util.Set;

import room.session.RoomSession;

/**
 * Seat menu actions: 0 follows or unfollows the seated user, 1 leaves the
 * seat, other opens or closes the seated user's microphone.
 */
public final class BeltaVexClickListener implements View.OnClickListener {
    /** Selects the action: 0 follow toggle, 1 leave seat, other remote mic toggle. */
    public final int kind;
    /**
     * Supplies roomSession, selsaRaStore, seatInfo and dismissCallback, which every branch reads
     * at click time.
     */
    public final SeatScreenHost host;
    /**
     * A seated user id for kind 0 and the mic action, and a live id for kind 1.
     */
    public final String targetId;

    public BeltaVexClickListener(SeatScreenHost seatScreenHost, String str, int i) {
        this.kind = i;
        this.host = seatScreenHost;
        this.targetId = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SeatScreenHost host = this.host;
                String seatUserId = this.targetId;
                // A null targetId throws NullPointerException here, before any lookup.
                Intrinsics.checkNotNullParameter(seatUserId, "$seatUserId");

                // Any null link among the session, its friendship helper, the cache or the cached
                // set, or an id missing from the set, falls through to the follow request below.
                RoomSession roomSession = host.roomSession;
                if (roomSession != null) {
                    LantaRenHelper friendship = roomSession.friendship;
                    if (friendship != null) {
                        MutableStateFlow cache = (MutableStateFlow) friendship.holder;
                        if (cache != null) {
                            Set set = (Set) cache.getValue();
                            if (set != null) {
                                // Example: cache {"u1"} with seatUserId "u1" sends
                                // unfollowUser(["u1"]) and returns, while "u2" goes on to
                                // followUser(["u2"]).
                                if (set.contains(seatUserId)) {
                                    RoomSession roomSession2 = host.roomSession;
                                    if (roomSession2 != null) {
                                        LantaRenHelper friendship2 = roomSession2.friendship;
                                        if (friendship2 != null) {
                                            ArrayList list = StringFormatter.arrayListOf(seatUserId);
                                            TaggedTask silentCompletionHandler = new TaggedTask(22, friendship2, seatUserId, false);
                                            // friendship2.state is cast to V2TIMFriendshipManager,
                                            // so any other type there throws ClassCastException.
                                            V2TIMFriendshipManager friendshipManager = (V2TIMFriendshipManager) friendship2.state;
                                            friendshipManager.unfollowUser(list, silentCompletionHandler);
                                        }
                                    }
                                    // Returning here keeps an unfollow from also sending a follow,
                                    // even when friendship2 was null and nothing was sent.
                                    return;
                                }
                            }
                        }
                    }
                }

                // With no session or friendship helper, the click sends nothing.
                RoomSession roomSession3 = host.roomSession;
                if (roomSession3 != null) {
                    LantaRenHelper friendship3 = roomSession3.friendship;
                    if (friendship3 != null) {
                        ArrayList list2 = StringFormatter.arrayListOf(seatUserId);
                        CallbackDispatcher completionHandler = new CallbackDispatcher(22, friendship3, seatUserId);
                        V2TIMFriendshipManager friendshipManager = (V2TIMFriendshipManager) friendship3.state;
                        friendshipManager.followUser(list2, completionHandler);
                    }
                }
                break;
            }
            case 1: {
                SeatScreenHost host = this.host;
                String liveId = this.targetId;
                Intrinsics.checkNotNullParameter(liveId, "$liveId");
                RoomQueryLambda onLeaveCallback = StatUtils.onLeaveCallback;
                // A null callback counts as not gaming; otherwise its Boolean result for liveId
                // decides.
                boolean isGaming = onLeaveCallback != null && (Boolean) onLeaveCallback.invoke(liveId);
                Context context = host.getContext();
                if (isGaming) {
                    // The toast says the seat cannot be left during a game and asks to finish the
                    // match first; the popover stays open.
                    Toast.makeText(context, "游戏中无法下麦，请结束对局后操作", Toast.LENGTH_SHORT).show();
                } else {
                    SelsaRaStore selsaRaStore = host.selsaRaStore;
                    if (selsaRaStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                        throw null;
                    }
                    IndexedCompletionHandler completionHandler = new IndexedCompletionHandler(1);
                    // The leave result is reported through IndexedCompletionHandler(1), while the
                    // popover closes right away.
                    selsaRaStore.leaveSeat(completionHandler);
                    DismissCallback dismissCallback = host.dismissCallback;
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss();
                    }
                }
                break;
            }
            default: {
                SeatScreenHost host = this.host;
                String seatUserId = this.targetId;
                Intrinsics.checkNotNullParameter(seatUserId, "$seatUserId");
                SeatInfo seat = host.seatInfo;
                if (seat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seatInfo");
                    throw null;
                }
                // The current permission picks the call: true closes the remote mic, false opens
                // it with UNLOCK_ONLY. MicControlCallback receives that pre-click value.
                boolean allowOpenMicrophone = seat.getUserInfo().getAllowOpenMicrophone();
                MicControlCallback micControlCallback = new MicControlCallback(host, allowOpenMicrophone);
                if (allowOpenMicrophone) {
                    SelsaRaStore selsaRaStore = host.selsaRaStore;
                    if (selsaRaStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                        throw null;
                    }
                    selsaRaStore.closeRemoteMicrophone(seatUserId, micControlCallback);
                } else {
                    SelsaRaStore selsaRaStore = host.selsaRaStore;
                    if (selsaRaStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selsaRaStore");
                        throw null;
                    }
                    selsaRaStore.openRemoteMicrophone(seatUserId, DeviceControlPolicy.UNLOCK_ONLY, micControlCallback);
                }
                // Dismissal follows either request without waiting for MicControlCallback.
                DismissCallback dismissCallback = host.dismissCallback;
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
                break;
            }
        }
    }

    /**
     * Always builds kind 1, so targetId is the live id here; its arguments come in the opposite
     * order from the three-argument constructor.
     */
    public BeltaVexClickListener(String targetId, SeatScreenHost host) {
        this.kind = 1;
        this.targetId = targetId;
        this.host = host;
    }
}
