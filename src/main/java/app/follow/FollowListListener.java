/*
 * Turns each change to the signed-in user's following list into a list of user ID strings and
 * routes it to the owner chosen at construction. Three branches send the IDs to a checkFollowType
 * call whose callback is built around the owner, while mode 2 hands them straight to the owner's
 * updateFollowing with no query. The listener keeps no state beyond mode and owner, and every
 * branch ignores the boolean that comes with each change.
 */
package app.follow;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.core.DelegateHolder;
import app.dispatch5.CallbackAdapter;
import app.face.state.LantaRenHelper;
import app.live.RankAdapter;
import app.prefs.MultiCallback;
import app.callbacks.DynamicHolder;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import roomevent.AudienceFollowStore;

/**
 * One friendship listener serves four owners. The mode selects the branch, and owner must match
 * it: 0 takes DynamicHolder, 1 takes LantaRenHelper, 2 takes RankAdapter, and any other value
 * takes AudienceFollowStore. A mismatched owner fails with ClassCastException at the cast.
 */
public final class FollowListListener extends V2TIMFriendshipListener {
    public final int mode;
    public final Object owner;

    public FollowListListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onMyFollowingListChanged(List list, boolean z) {
        List userIds;
        ArrayList queryUserInfoList;
        switch (this.mode) {
            case 0:
                // Only mode 0 accepts a null list. The other branches pass list to Intrinsics.f and then
                // iterate it directly.
                if (list != null) {
                    Iterable<V2TIMUserFullInfo> iterable = list;
                    // Presizes the ID list to the input size; collectionSizeOrDefault falls back
                    // to 10 only for iterables that are not collections.
                    List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (V2TIMUserFullInfo userID : iterable) {
                        arrayList.add(userID.getUserID());
                    }
                    userIds = arrayList;
                } else {
                    userIds = EmptyList.INSTANCE;
                }
                // An empty result returns without querying, so a null or empty change makes no SDK
                // call. Mode 1 and the default branch have no such check and query even for an
                // empty list.
                if (!((Collection) userIds).isEmpty()) {
                    DynamicHolder tuikitHelper = (DynamicHolder) this.owner;
                    tuikitHelper.getClass();
                    // Mode 0 queries the global manager from V2TIMManager, not one held by the
                    // owner, and the result goes to a DelegateHolder built over the helper.
                    V2TIMManager.getFriendshipManager().checkFollowType(userIds, new DelegateHolder(17, tuikitHelper));
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(list, "userInfoList");
                queryUserInfoList = (ArrayList) CollectionsKt.toMutableList((Collection) list);
                LantaRenHelper lantaRenHelper = (LantaRenHelper) this.owner;
                lantaRenHelper.getClass();
                ArrayList<String> arrayList2 = new ArrayList<>();
                for (V2TIMUserFullInfo userID2 : (ArrayList<V2TIMUserFullInfo>) queryUserInfoList) {
                    String userID3 = userID2.getUserID();
                    // A null user ID throws here, whereas mode 2 and the default branch add IDs
                    // without a check.
                    Intrinsics.checkNotNullExpressionValue(userID3, "getUserID(...)");
                    arrayList2.add(userID3);
                }
                CallbackAdapter callbackAdapter = new CallbackAdapter(21, lantaRenHelper);
                ((V2TIMFriendshipManager) lantaRenHelper.mV2TIMFriendshipManager).checkFollowType(arrayList2, callbackAdapter);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(list, "userInfoList");
                List arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
                for (V2TIMUserFullInfo userID4 : (Iterable<V2TIMUserFullInfo>) list) {
                    arrayList3.add(userID4.getUserID());
                }
                ((RankAdapter) this.owner).updateFollowing(arrayList3);
                return;
            default:
                Intrinsics.checkNotNullParameter(list, "userInfoList");
                queryUserInfoList = (ArrayList) CollectionsKt.toMutableList((Collection) list);
                AudienceFollowStore audienceStore = (AudienceFollowStore) this.owner;
                audienceStore.getClass();
                List arrayList4 = new ArrayList();
                for (V2TIMUserFullInfo userID5 : (ArrayList<V2TIMUserFullInfo>) queryUserInfoList) {
                    arrayList4.add(userID5.getUserID());
                }
                MultiCallback multiCallback = new MultiCallback(14, (Object) audienceStore);
                // The default branch queries through the store's own service, and a MultiCallback
                // wrapping the store receives the result.
                audienceStore.service.checkFollowType(arrayList4, multiCallback);
                return;
        }
    }
}
