/*
 * No-argument callbacks tied to one room ID and the root view. Kind 0 clears the view's pending
 * seat-mode request when it still names this room. Any other kind leaves the live room, but only
 * if the view still shows that room. An owner first rejects every pending co-guest applicant and
 * announces that the room is kept, while a non-owner announces that the room stopped. Both then
 * leave through liveListStore, release the manager if there is one, and finish the hosting
 * Activity.
 */
package app.lantaren.ui;

import android.app.Activity;
import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import logging.Logger2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.util5.StringUtils2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;

public final class LeaveRoomLambda extends Lambda implements Function0 {
    public final int kind;
    public final LantaRenRootView view;
    public final String roomId;

    public LeaveRoomLambda(LantaRenRootView lantaRenRootView, String str, int i) {
        super(0);
        this.kind = i;
        this.view = lantaRenRootView;
        this.roomId = str;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.roomId;
        LantaRenRootView rootView = this.view;
        switch (this.kind) {
            case 0: {
                // A request already replaced by one for another room is left untouched.
                if (Intrinsics.areEqual(rootView.getSeatModeRequestLiveId(), str)) {
                    rootView.setSeatModeRequestLiveId(null);
                }
                return unit;
            }
            default: {
                Logger2 logger2 = LantaRenRootView.LOGGER;
                // Does nothing once the view has moved to another room, so a late call cannot
                // close the wrong one.
                if (Intrinsics.areEqual(rootView.getLiveID(), str)) {
                    boolean keepRoom = rootView.isOwner();
                    Context context = rootView.getHostContext();
                    if (keepRoom) {
                        // The store is created from the view's current live ID, which equals
                        // roomId at this point.
                        CoGuestStore lanriTorStore = CoGuestStore.Companion.create(rootView.getLiveID());
                        Iterable value = (Iterable) lanriTorStore.getCoGuestState().getApplicants().getValue();
                        // Pre-sizes the list to the applicant count, or to 10 if the source is not
                        // a Collection.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
                        for (LiveUserInfo liveUserInfo : (Iterable<LiveUserInfo>) value) {
                            arrayList.add(liveUserInfo.getUserID());
                        }
                        ArrayList arrayList2 = new ArrayList();
                        // Skips IDs that StringUtils2.isBlank flags, so no reject call goes out
                        // with a blank user ID.
                        for (Object obj : arrayList) {
                            if (!StringUtils2.isBlank((String) obj)) {
                                arrayList2.add(obj);
                            }
                        }
                        Iterator it = arrayList2.iterator();
                        while (it.hasNext()) {
                            // Each applicant is rejected with a null callback, so the outcome of
                            // each rejection is not observed.
                            lanriTorStore.rejectApplication((String) it.next(), null);
                        }
                        String liveID = rootView.getLiveID();
                        // Sent before leaveLive is called, with the room ID under the key roomId.
                        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OWNER_LEAVE_KEEP_ROOM",
                                MapsKt.mapOf(new Pair("roomId", liveID)));
                        LiveListStore liveListStore = rootView.liveListStore;
                        if (liveListStore != null) {
                            // Owner order is leave, release the manager, then finish the Activity.
                            // The non-owner branch finishes the Activity before releasing.
                            liveListStore.leaveLive(null);
                            if (rootView.getLantaRenManager() != null) rootView.getLantaRenManager().release();
                            // Only an Activity context is finished. Any other context leaves the
                            // host screen open.
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        } else {
                            // A null liveListStore means the lateinit property was never set. This
                            // throws UninitializedPropertyAccessException and skips leaving.
                            Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                            throw null;
                        }
                    } else {
                        String liveID2 = rootView.getLiveID();
                        // Non-owners send the room-stop event instead of the keep-room event, with
                        // the same roomId payload.
                        TUICore.notifyEvent("eventRoomStateChanged", "eventSubKeyRoomStateStop",
                                MapsKt.mapOf(new Pair("roomId", liveID2)));
                        LiveListStore liveListStore2 = rootView.liveListStore;
                        if (liveListStore2 != null) {
                            liveListStore2.leaveLive(null);
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                            if (rootView.getLantaRenManager() != null) rootView.getLantaRenManager().release();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("liveListStore");
                            throw null;
                        }
                    }
                }
                return unit;
            }
        }
    }
}
