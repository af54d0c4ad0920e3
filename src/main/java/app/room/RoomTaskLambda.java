/*
 * A no-argument task bound to a roomId, where caseIndex selects one room action. Cases 0, 1 and 6
 * first check that the captured id still matches the live, current or companion-hall room, so a
 * stale task does nothing. Other cases open the fly-room screen, send a BIDDING or REJECT auction
 * request, set up an auction queue on the current activity, or ask the cover resolver. It returns
 * Unit, except that case 7 returns the resolver's result or null, and the default case returns
 * whether roomId is the current room.
 */
package app.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import app.auction.AuctionQueueManager;
import app.auction.SeatListCollector;
import app.callbacks2.CompanionState;
import app.home.DeferredAction;
import app.tornerix.RoomCoverResolver;
import app.util5.StringUtils2;
import app.lantaren.pk.AuctionRoomManager;
import app.lantaren.pk.CompanionApiCall;
import app.lantaren.pk.CompanionHallManager;
import app.lantaren.pk.RoomRequestCall;
import com.ss.android.melrevan.activity.b_2;
import com.tencent.imsdk.v2.V2TIMManager;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomTaskLambda extends Lambda implements Function0 {
    public final String roomId;
    public final int caseIndex;

    public RoomTaskLambda(String roomId, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.roomId = roomId;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                SelsaRaController directRec = SelsaRaController.instance;
                String liveString = SelsaRaController.getLiveId();
                if (Intrinsics.areEqual(liveString, roomId)) {
                    AppToast.INSTANCE.show("已解除闭麦，对方可自行开麦");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                RoomManager roomManager = RoomManager.instance;
                // Skips the reset when the user has already moved to another room, so a late task
                // cannot clear a newer room's state.
                if (Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
                    RoomManager.resetAllRoomState();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Context context;
                context = FloatingWindowManager.topActivity;
                if (context != null) {
                    String roomId = this.roomId;
                    // A blank id shows a notice instead of opening the screen; with no top
                    // activity nothing happens at all.
                    if (StringUtils2.isBlank(roomId)) {
                        AppToast.INSTANCE.show(R.string.ui_fly_room_only);
                    } else {
                        int i = LantaRenFlyActivity.zeroValue;
                        Intent localIntent = new Intent(context, LantaRenFlyActivity.class);
                        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, so the start also works when the
                        // context is not an Activity.
                        localIntent.addFlags(0x10000000);
                        localIntent.putExtra("extra_room", roomId);
                        context.startActivity(localIntent);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                String roomId = this.roomId;
                // Cases 3 and 4 build the same request and differ only in the action string sent
                // for this room.
                RoomRequestCall requestCall = new RoomRequestCall("BIDDING", 0, roomId, null);
                AuctionRoomManager.dispatchAction(requestCall, null);
                return Unit.INSTANCE;
            }
            case 4: {
                String roomId = this.roomId;
                RoomRequestCall requestCall = new RoomRequestCall("REJECT", 0, roomId, null);
                AuctionRoomManager.dispatchAction(requestCall, null);
                return Unit.INSTANCE;
            }
            case 5: {
                AuctionRoomManager auctionRoomManager = AuctionRoomManager.INSTANCE;
                Activity activity = AuctionRoomManager.findCurrentActivity();
                if (activity != null) {
                    // The presenter is started and both IM listeners are registered before the
                    // queue is loaded. After that, a seat-list collector is launched in the
                    // manager's own scope. Without a current activity none of this happens.
                    AuctionQueueManager manager = new AuctionQueueManager(activity, roomId);
                    b_2 callback = new b_2(20, manager);
                    BaseAuctionPresenter.start(manager, manager.getDialogHelper().wrap(callback), false, null, 14);
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(manager.messageListener());
                    V2TIMManager.getInstance().addIMSDKListener(manager.imListener());
                    manager.loadAuctionQueue();
                    SeatListCollector collector = new SeatListCollector(manager, null);
                    BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, collector);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                if (Intrinsics.areEqual(CompanionHallManager.roomId, roomId)) {
                    Handler uiHandler = CompanionState.mainHandler;
                    // Dispatches only when the skill is verified and the user is speaking. The
                    // DeferredAction gets the inverse of joinedSeat together with the pending
                    // room.
                    if (CompanionState.skillVerified && CompanionState.speaking) {
                        boolean joinedSeat = CompanionState.joinedSeat;
                        DeferredAction action =
                                new DeferredAction(!joinedSeat, CompanionState.pendingRoom, 2);
                        CompanionApiCall apiCall = new CompanionApiCall(3, 0, null);
                        CompanionHallManager manager = CompanionHallManager.INSTANCE;
                        CompanionHallManager.dispatch(action, apiCall, 2);
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                SeatActionLambda resolver = RoomCoverResolver.coverUrlResolver;
                if (resolver != null) {
                    // Returns whatever the resolver yields for this room; with no resolver set,
                    // the task returns null rather than Unit.
                    return resolver.invoke(roomId, null);
                }
                return null;
            }
            default: {
                RoomManager roomManager = RoomManager.instance;
                // Boxes the comparison, which is TRUE only when roomId equals the current room id.
                // A null roomId while no room is current also gives TRUE, because areEqual(null,
                // null) is true.
                return Boolean.valueOf(Intrinsics.areEqual(RoomManager.currentRoomId, roomId));
            }
        }
    }
}
