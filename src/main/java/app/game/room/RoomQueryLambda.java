/*
 * Answers one-argument queries about a room id, with the branch chosen by mode. Mode 0 dismisses
 * the pending pay-room overlay in TreasureManager.pendingRoom, mode 1 says whether live-room entry
 * data allows a game, mode 2 says whether the current user has joined a running speech-controlled
 * game, and any other mode ends the current round. Modes 0 to 2 return a Boolean and the last
 * returns Unit. Each compares the argument with a room id held in shared state from
 * TreasureManager or StatUtils, and a mismatch gives false or no action.
 */
package app.game.room;

import android.util.Log;

import com.brinobex.voice.core.network.LiveEnterDto;
import com.brinobex.voice.core.network.RoomGameDto;
import com.brinobex.voice.core.network.RoomGamePlayerDto;

import app.report.StatUtils;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.LinkedHashMap;

public final class RoomQueryLambda extends Lambda implements Function1 {
    public static final RoomQueryLambda MATCHES_ROOM = new RoomQueryLambda(1, 0);
    public static final RoomQueryLambda IS_SUPPORTED = new RoomQueryLambda(1, 1);
    public static final RoomQueryLambda IS_JOINED = new RoomQueryLambda(1, 2);
    public static final RoomQueryLambda FINISH_ROUND = new RoomQueryLambda(1, 3);
    public final int mode;

    public RoomQueryLambda(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override // Function1
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Object match = null;
        switch (mode) {
            case 0:
                String room = (String) arg;
                Intrinsics.checkNotNullParameter(room, "room");
                RoomPayController roomPayController = TreasureManager.pendingRoom;
                // Unlike the clear action in RoomActionLambda, this only dismisses: the controller
                // stays in TreasureManager.pendingRoom, its scope is not cancelled, and true needs
                // a non-null overlay.
                if (roomPayController != null && Intrinsics.areEqual((String) roomPayController.roomKey, room) && roomPayController.overlay != null) {
                    roomPayController.dismiss();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 1:
                String supportedRoomId = (String) arg;
                Intrinsics.checkNotNullParameter(supportedRoomId, "roomId");
                LiveEnterDto liveEnterDto = StatUtils.liveEnterInfo;
                // True only when the entry data is for this room, its scope is exactly "personal"
                // and the game flag is set; any other scope or room gives false.
                boolean supported = liveEnterDto != null && Intrinsics.areEqual(liveEnterDto.getRoomId(), supportedRoomId) && Intrinsics.areEqual(liveEnterDto.getRoomScope(), "personal") && liveEnterDto.getGameSupported();
                LiveEnterDto liveEnterDto2 = StatUtils.liveEnterInfo;
                // The log splits a false answer into missing entry data versus data for another
                // room.
                boolean hasMetadata = liveEnterDto2 != null;
                boolean matchingRoom = Intrinsics.areEqual(liveEnterDto2 != null ? liveEnterDto2.getRoomId() : null, supportedRoomId);
                StringBuilder sb = new StringBuilder();
                sb.append("supported=");
                sb.append(supported);
                sb.append(" metadata=");
                sb.append(hasMetadata);
                sb.append(" matchingRoom=");
                sb.append(matchingRoom);
                Log.i("RoomGameLifecycle", sb.toString());
                return Boolean.valueOf(supported);
            case 2:
                String joinedRoomId = (String) arg;
                Intrinsics.checkNotNullParameter(joinedRoomId, "roomId");
                RoomGameLifecycle roomGameLifecycle = StatUtils.roomSession;
                if (roomGameLifecycle != null) {
                    roomGameLifecycle = Intrinsics.areEqual(roomGameLifecycle.roomId, joinedRoomId) ? roomGameLifecycle : null;
                }
                boolean joined = false;
                if (roomGameLifecycle != null && !roomGameLifecycle.released) {
                    RoomGameDto roomGameDto = roomGameLifecycle.game;
                    if (roomGameDto != null) {
                        LinkedHashMap profiles = RoomGameProfile.profilesById;
                        RoomGameProfile profile = (RoomGameProfile) profiles.get(roomGameDto.getMgId());
                        // Only a speech-controlled game whose status is STARTING or PLAYING
                        // counts; any other status, or an mgId with no profile, keeps the answer
                        // false.
                        if (profile != null && profile.speechControlled && CollectionsKt.listOf(new String[]{"STARTING", "PLAYING"}).contains(roomGameDto.getStatus())) {
                            RoomGamePlayerDto player = roomGameLifecycle.selfPlayer();
                            // The answer then rests on the user's own player entry: its status
                            // must be exactly JOINED, and no entry gives false.
                            joined = Intrinsics.areEqual(player != null ? player.getStatus() : null, "JOINED");
                        }
                    }
                }
                return Boolean.valueOf(joined);
            default:
                String roundRoomId = (String) arg;
                Intrinsics.checkNotNullParameter(roundRoomId, "roomId");
                RoomGameLifecycle roomGameLifecycle2 = StatUtils.roomSession;
                if (roomGameLifecycle2 != null) {
                    if (Intrinsics.areEqual(roomGameLifecycle2.roomId, roundRoomId)) {
                        match = roomGameLifecycle2;
                    }
                }
                // A non-null match means roomGameLifecycle2 is this room's session, so the round
                // ends only for a live session that is in a round.
                if (match != null && !roomGameLifecycle2.released && roomGameLifecycle2.isInRound()) {
                    roomGameLifecycle2.finishRound();
                }
                return Unit.INSTANCE;
        }
    }
}
