/*
 * Maps a user id to the face ImageView of a PK battle view while a cross-room PK is active. It
 * returns null unless PkManager still points at this view and this room and ReadyState reports
 * both sides ready. It then finds which of the first two heats in PkManager.snapshot belongs to
 * the user, and checks that the user is seated or connected under that heat's room. Only then does
 * it return the host seat's face for heat 0, or the first peer seat's face for heat 1.
 */
package app.lantaren.pk;

import android.widget.ImageView;

import app.callbacks2.ReadyState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.brinobex.voice.core.network.PkHeatView;
import com.brinobex.voice.core.network.PkSnapshot;

import kotlin.jvm.functions.Function1;
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SeatAvatarLookup extends Lambda implements Function1 {
    /**
     * This value is compared with PkManager.roomId and used to create the seat and connection
     * stores, so it holds a room id despite its name.
     */
    public final String userId;

    public final PkBattleView view;


    public SeatAvatarLookup(String str, PkBattleView pkBattleView) {
        super(1);
        this.userId = str;
        this.view = pkBattleView;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "user");
        // Guards against a stale lookup: if the room has changed, another panel is active or
        // readiness is lost, no view is returned.
        if (!Intrinsics.areEqual(PkManager.roomId, this.userId) || PkManager.crossPanel != this.view || !ReadyState.isBothReady()) {
            return null;
        }
        // Stays -1 when there is no snapshot or no heat has this user as its face user.
        int iIndexOfFirst = -1;
        PkSnapshot pkSnapshot = PkManager.snapshot;
        List<PkHeatView> heats = pkSnapshot != null ? pkSnapshot.getHeats() : null;
        if (heats != null) {
            Iterator<PkHeatView> it = heats.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (Intrinsics.areEqual(it.next().getFaceUserId(), str)) {
                    iIndexOfFirst = i;
                    break;
                }
                i++;
            }
        }
        PkSnapshot pkSnapshot2 = PkManager.snapshot;
        List<PkHeatView> heats2 = pkSnapshot2 != null ? pkSnapshot2.getHeats() : null;
        // getOrNull returns null for index -1 or for an index past the end, which leaves roomId
        // empty.
        PkHeatView pkHeatView = heats2 != null ? (PkHeatView) CollectionsKt.getOrNull(heats2, iIndexOfFirst) : null;
        String roomId = pkHeatView != null ? pkHeatView.getRoomId() : null;
        if (roomId == null) {
            roomId = "";
        }
        // Only heats 0 and 1 map to a seat view; for example, a user at heat index 2 yields null
        // even when seated.
        if (iIndexOfFirst < 0 || iIndexOfFirst >= 2 || StringsKt.isBlank(roomId)) {
            return null;
        }
        // The seat list is read once, as the current value of the store's seat list state.
        SelsaRaStore companion = SelsaRaStore.Companion.create(this.userId);
        Iterable seatList = (Iterable) companion.getSelsaRaState().getSeatList().getValue();
        String str2 = this.userId;
        // Seated with the matching live id, or with no live id while the heat's room is this room
        boolean z = false;
        // An empty collection is skipped early, while an iterable that is not a Collection is
        // always walked.
        if (!(seatList instanceof Collection) || !((Collection) seatList).isEmpty()) {
            Iterator iterator = seatList.iterator();
            while (iterator.hasNext()) {
                SeatInfo seatInfo = (SeatInfo) iterator.next();
                if (Intrinsics.areEqual(seatInfo.getUserInfo().getUserID(), str)
                        && (Intrinsics.areEqual(seatInfo.getUserInfo().getLiveID(), roomId)
                        || (StringsKt.isBlank(seatInfo.getUserInfo().getLiveID()) && roomId.equals(str2)))) {
                    z = true;
                    break;
                }
            }
        }
        // Second route: the user appears in the connected list with a live id equal to the heat's
        // room.
        Iterable connected = (Iterable) LanriTorStore.Companion.create(this.userId).getLanriTorState().getConnected().getValue();
        boolean z2 = false;
        if (!(connected instanceof Collection) || !((Collection) connected).isEmpty()) {
            Iterator iterator2 = connected.iterator();
            while (iterator2.hasNext()) {
                SeatUserInfo seatUserInfo = (SeatUserInfo) iterator2.next();
                if (Intrinsics.areEqual(seatUserInfo.getUserID(), str) && Intrinsics.areEqual(seatUserInfo.getLiveID(), roomId)) {
                    z2 = true;
                    break;
                }
            }
        }
        if (z || z2) {
            PkBattleView pkBattleView = this.view;
            // Heat 0 maps to hostSeat and heat 1 to the first peer seat; peerSeats must not be
            // empty here, or first throws NoSuchElementException.
            return (iIndexOfFirst == 0 ? pkBattleView.hostSeat : (Seat) CollectionsKt.first(pkBattleView.peerSeats)).faceView;
        }
        return null;
    }
}
