/*
 * A zero-argument Kotlin lambda whose id selects one of eight behaviours over shared room state in
 * RoomManager, RoomStateStore and SeatManager. The shared static instances fix one id each, and
 * their names do not always match what the id does. Ids 0, 3, 4 and 5 return a value, possibly
 * null. Ids 1 and 2 start work and return Unit, and ids 6 and 7 show a fixed toast.
 */
package app.room;

import android.content.Context;

import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.LiveEnterDto;

import app.util.AnalyticsHolder;
import app.tornerix.RoomStateStore;
import app.tornerix.Snapshot;
import app.tornerix.State;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;

public final class RoomStateLambda extends Lambda implements Function0 {
    public static final RoomStateLambda seatOccupiedToast = new RoomStateLambda(0, 6);
    public static final RoomStateLambda seatFreedToast = new RoomStateLambda(0, 7);
    public static final RoomStateLambda roomInfoGetter = new RoomStateLambda(0, 0);
    public static final RoomStateLambda roomIdGetter = new RoomStateLambda(0, 1);
    public static final RoomStateLambda takeSeatAction = new RoomStateLambda(0, 2);
    public static final RoomStateLambda muteCheck = new RoomStateLambda(0, 3);
    public static final RoomStateLambda currentRoomGetter = new RoomStateLambda(0, 4);
    public static final RoomStateLambda speakerGetter = new RoomStateLambda(0, 5);
    public final int id;

    /**
     * The first argument is the Lambda arity. Every shared instance passes 0, matching Function0.
     */
    public RoomStateLambda(int i, int i2) {
        super(i);
        this.id = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            // Returns null until RoomManager holds an enter DTO. A null owner id, room name or
            // show id becomes an empty string, while the cover URL is passed as it is, null
            // included. Heat and room id come from the DTO.
            case 0: {
                Snapshot snapshot;
                LiveEnterDto currentEnterDto = RoomManager.currentEnterDto;
                if (currentEnterDto != null) {
                    String ownerUserId = RoomManager.ownerUserId;
                    String str = "";
                    if (ownerUserId == null) {
                        ownerUserId = "";
                    }
                    String roomName = RoomManager.roomName;
                    if (roomName != null) {
                        str = roomName;
                    }
                    String coverUrl = RoomManager.coverUrl;
                    String showId = RoomManager.showId;
                    String str2 = showId != null ? showId : "";
                    long heat = currentEnterDto.getHeat();
                    snapshot = new Snapshot(ownerUserId, str, coverUrl, str2, heat, RoomManager.ownerFollowed, RoomManager.isOwnerFlag, currentEnterDto.getRoomId());
                } else {
                    snapshot = null;
                }
                return snapshot;
            }
            // Starts an owner-info load only when a room is current, the owner id is non-blank, an
            // app context exists and the user is not the owner. The loader receives roomGeneration
            // along with the ids. It always returns Unit, whether or not a load starts.
            case 1: {
                String roomId = RoomManager.currentRoomId;
                if (roomId != null) {
                    String ownerUserId = RoomManager.ownerUserId;
                    if (ownerUserId != null) {
                        if (StringsKt.isBlank(ownerUserId)) {
                            ownerUserId = null;
                        }
                        if (ownerUserId != null) {
                            Context context = RoomManager.appContext;
                            if (context != null && !RoomManager.isOwnerFlag) {
                                // only one owner-info request at a time
                                Job job = RoomManager.ownerInfoJob;
                                if (job == null || !job.isActive()) {
                                    RoomManager.ownerInfoJob = BuildersKt.launch(RoomManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OwnerInfoLoader(context, ownerUserId, roomId, RoomManager.roomGeneration, null));
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2:
                // Nothing happens while YouthModeGuard reports interaction as blocked.
                if (!YouthModeGuard.interactionBlocked()) {
                    SelsaRaStore.Companion.create(SeatManager.getLiveId()).takeSeat(0, AnalyticsHolder.wrap(TakeSeatCallbacks.onResult));
                }
                return Unit.INSTANCE;
            // Returns a reason text or null. Self-mute takes precedence and yields the localized
            // string, or null without a context. Otherwise a disabled chat yields the fixed text
            // for anyone who is not staff.
            case 3: {
                Object text = null;
                if (RoomManager.selfMuted) {
                    Context context = RoomManager.appContext;
                    if (context != null) {
                        text = context.getString(R.string.ui_room_muted);
                    }
                } else {
                    State state = RoomStateStore.currentState;
                    if (state != null && state.chatDisabled && !state.staff) {
                        text = "本房间已禁用公屏";
                    }
                }
                return text;
            }
            case 4:
                return RoomManager.getCurrentRoom();
            case 5:
                return RoomManager.showId;
            case 6:
                AppToast.INSTANCE.show("对方已下麦");
                return Unit.INSTANCE;
            // Id 7 and any unlisted id show this toast.
            default:
                AppToast.INSTANCE.show("已闭麦");
                return Unit.INSTANCE;
        }
    }
}
