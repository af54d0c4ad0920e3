package app.voice.send;

import app.auction.PendingAuctionBid;
import app.lantaren.pk.AuctionRoomManager;

import com.brinobex.voice.VoiceApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Two small checks, picked by kind.
 * Kind 0 is the confirm of an auction gift bid (EffectController): it submits the bid only while
 * the auction session that opened the dialog is still the current one; AuctionRoomManager then
 * checks that the bid is the user's, in the current room.
 * Kind 1 is a record sheet's canShow (RecordStartAction): true while the room and user the sheet
 * was opened for are still current.
 */
public final class RecordSessionCheck implements Function0 {
    public final int kind;
    public final long sessionId;
    public final PendingAuctionBid bid;
    public final VoiceApplication application;
    public final String roomId;
    public final long roomNum;

    public RecordSessionCheck(long sessionId, String userId, PendingAuctionBid bid) {
        this.kind = 0;
        this.sessionId = sessionId;
        this.bid = bid;
        this.application = null;
        this.roomId = null;
        this.roomNum = 0L;
    }

    public RecordSessionCheck(VoiceApplication application, String roomId, long roomNum, int kind) {
        this.kind = kind;
        this.application = application;
        this.roomId = roomId;
        this.roomNum = roomNum;
        this.sessionId = 0L;
        this.bid = null;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            if (AuctionRoomManager.sessionId == sessionId) {
                AuctionRoomManager.INSTANCE.submitBid(bid);
            }
            return Unit.INSTANCE;
        }
        return RoomSession.isCurrentRoom(application, roomId, roomNum);
    }
}
