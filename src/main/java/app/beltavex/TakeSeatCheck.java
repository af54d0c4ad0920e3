/*
 * Two-step flow for taking seat 0 in one class, where the constructor used sets kind. Kind 1
 * (liveID passed first) builds a kind-0 instance with the same controller, live id and self user
 * id, and passes it with the live id to the global RoomCoverResolver.seatAction hook. Kind 0 is
 * the check that is handed to the hook, and it uses the live id captured when the flow began.
 */
package app.beltavex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;

import app.tornerix.RoomCoverResolver;

import app.room.SeatActionLambda;

import text.StringFormatter;

public final class TakeSeatCheck extends Lambda implements Function0 {
    public final int kind;
    public final SeatController this$0;
    public final String $liveID;
    public final String $selfUserId;

    /**
     * Only the order of the arguments tells this constructor apart from the next one, and that
     * order fixes kind.
     */
    public TakeSeatCheck(SeatController liveInRoomSeatListView, String liveID, String selfUserId) {
        super(0);
        this.kind = 0;
        this.this$0 = liveInRoomSeatListView;
        this.$liveID = liveID;
        this.$selfUserId = selfUserId;
    }

    public TakeSeatCheck(String liveID, SeatController liveInRoomSeatListView, String selfUserId) {
        super(0);
        this.kind = 1;
        this.$liveID = liveID;
        this.this$0 = liveInRoomSeatListView;
        this.$selfUserId = selfUserId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // 仍在同一直播间时：已在座位上则换到 0 号座位，否则直接上 0 号座位
                SeatController controller = this.this$0;
                String liveID = ((LiveInfo) StringFormatter.requireValue(controller.liveListStore)).getLiveID();
                if (Intrinsics.areEqual(liveID, this.$liveID)) {
                    Iterable seatList = (Iterable) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.seatList(controller.selsaRaStore);
                    boolean isInSeat = false;
                    // An empty collection skips the walk. An iterable that is not a Collection is
                    // always walked. isInSeat starts false, so an empty seat list leads to
                    // takeSeatDirectly(0).
                    if (!(seatList instanceof Collection) || !((Collection) seatList).isEmpty()) {
                        Iterator iterator = seatList.iterator();
                        while (iterator.hasNext()) {
                            String userID = ((SeatInfo) iterator.next()).getUserInfo().getUserID();
                            // Stops at the first seat whose user id equals the self id. areEqual
                            // lets a null self id match a seat whose id is also null.
                            if (Intrinsics.areEqual(userID, this.$selfUserId)) {
                                isInSeat = true;
                                break;
                            }
                        }
                    }
                    if (isInSeat) {
                        // Returning here keeps the direct take below from running as well.
                        SeatController.moveSelfToSeat(controller, 0);
                        return Unit.INSTANCE;
                    }
                    controller.takeSeatDirectly(0);
                }
                return Unit.INSTANCE;
            }
            default: {
                SeatActionLambda seatAction = RoomCoverResolver.seatAction;
                // With no hook registered, the whole flow is skipped without any message.
                if (seatAction != null) {
                    String selfUserId = this.$selfUserId;
                    SeatController controller = this.this$0;
                    String liveID = this.$liveID;
                    // The live id passed in is the one captured at the start, so the later check
                    // can tell if the room changed in the meantime.
                    seatAction.invoke(liveID, new TakeSeatCheck(controller, liveID, selfUserId));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
