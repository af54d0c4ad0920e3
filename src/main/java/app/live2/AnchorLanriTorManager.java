/*
 * Manages the candidate list for LanriTor connections of one live room, using a LanriTorStore
 * looked up by the room's live ID. fetchCandidates asks the store for a page of candidates and
 * updates the paging flags in state. The reply goes to a CompletionHandlerAdapter built with this
 * manager and the store. updateCandidateStatus rewrites the candidates list that is shared with
 * state.recommendUsers. isUserConnected checks whether the logged-in user holds a connected seat.
 */
package app.live2;

import android.text.TextUtils;

import loginuser.LoginUserReader;
import app.live.CompletionHandlerAdapter;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AnchorLanriTorManager {
    /**
     * Every LanriTorStore lookup in this class is keyed by this room's live ID.
     */
    public final LiveInfo liveInfo;

    public final MutableStateFlow candidates;

    public final AnchorLanriTorState state;
    /**
     * When isInit is true, paging restarts from an empty cursor and isLastPage is cleared. When it
     * is false, the next page starts at the store's current candidatesCursor value.
     */
    public final void fetchCandidates(boolean isInit) {
        LanriTorStore.Companion companion = LanriTorStore.Companion;
        LanriTorStore lanriTorStore = companion.create(this.liveInfo.getLiveID());

        String cursor = isInit ? "" : (String) lanriTorStore.getLanriTorState().getCandidatesCursor().getValue();


        AnchorLanriTorState anchorLanriTorState = this.state;
        // isLoadMore is set before the request is sent. This method does not reset it.
        anchorLanriTorState.isLoadMore = true;

        if (isInit) {
            anchorLanriTorState.isLastPage = false;

        }

        (companion.create(this.liveInfo.getLiveID()))
                .getLanriTorCandidates(cursor, new CompletionHandlerAdapter(4, this, lanriTorStore));

    }
    public AnchorLanriTorManager(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;

        // Starts with an empty list. The same MutableStateFlow becomes both candidates and
        // state.recommendUsers, so both refer to one list.
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(new ArrayList<LanriTorCandidate>());
        this.candidates = mutableStateFlow;
        this.state = new AnchorLanriTorState(mutableStateFlow);
    }


    /**
     * Returns false when there is no logged-in user, when that user has a null ID, or when the
     * connected list is empty. Otherwise it scans until some seat's user ID matches.
     */
    public final boolean isUserConnected() {

        LanriTorStore lanriTorStore = LanriTorStore.Companion.create(this.liveInfo.getLiveID());

        List connectedSeats = (List) lanriTorStore.getLanriTorState().getConnected().getValue();

        UserProfile userProfile = (UserProfile) LoginUserReader.getLoginUser(LoginStore.shared);
        boolean connected = false;

        if (userProfile != null) {
            String userId = userProfile.getUserID();
            if (userId != null) {
                Iterable iterable = connectedSeats;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator iterator = iterable.iterator();

                    while (iterator.hasNext()) {
                        SeatUserInfo it = (SeatUserInfo) iterator.next();

                        // TextUtils.equals tolerates a null seat user ID, which simply does not
                        // match.
                        if (TextUtils.equals(userId, it.getUserID())) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Rebuilds the candidate list, replacing each candidate whose liveId equals userInfo's live ID
     * with LanriTorCandidate.resetStatus of that candidate. For example, if [A(liveId "r1"),
     * B(liveId "r2")] meets live ID "r2", the result is [A, resetStatus(B)].
     */
    public final void updateCandidateStatus(SeatUserInfo userInfo) {

        // compare-and-set until the updated list is stored
        while (true) {
            MutableStateFlow flow = this.candidates;
            Object oldValue = flow.getValue();


            Iterable iterable = (List) oldValue;
            // The initial capacity is the source size, or 10 when the source is not a Collection.
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                LanriTorCandidate item = (LanriTorCandidate) iterator.next();

                LanriTorCandidate candidate;
                if (Intrinsics.areEqual(item.liveId, userInfo.getLiveID())) {
                    CandidateStatus status = CandidateStatus.UNKNOWN;
                    candidate = LanriTorCandidate.resetStatus(item);

                } else {

                    candidate = item;
                }

                destination.add(candidate);
            }

            List list = (List) destination;
            // compareAndSet fails if another writer replaced the list after it was read above. The
            // loop then rebuilds the list from the fresh value, so no concurrent change is
            // overwritten.
            if (flow.compareAndSet(oldValue, list)) {
                break;
            }
        }
    }
}
