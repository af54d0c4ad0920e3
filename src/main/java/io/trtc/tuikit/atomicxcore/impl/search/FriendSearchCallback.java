/*
 * Handles the IM SDK's friend search result. Each hit becomes a FriendSearchInfo with an optional
 * UserProfile, and hits without usable data are dropped. On success, the store's contact list,
 * total count and has-more flag are replaced, and only then does the waiting coroutine resume, so
 * code after the suspend call sees the new values. On error the coroutine resumes with an
 * AtomicException, and the store's flows are left as they were.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import kotlin.collections.EmptyList;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.login.AllowType;
import io.trtc.tuikit.atomicxcore.api.login.Gender;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import io.trtc.tuikit.atomicxcore.api.search.FriendSearchInfo;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class FriendSearchCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
    public final SafeContinuation $continuation;
    /**
     * Store whose contact flows this callback overwrites on success.
     */
    public final SearchStoreImpl this$0;

    public FriendSearchCallback(SearchStoreImpl searchStore, SafeContinuation safeContinuation) {
        this.this$0 = searchStore;
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onError(int i, String str) {
        // A null SDK message is replaced by fixed text, so the exception always carries a message
        // along with the SDK error code.
        this.$continuation.resumeWith(ResultKt.createFailure(new AtomicException(i, str == null ? "Friend search failed" : str)));
    }

    @Override
    public final void onSuccess(List<V2TIMFriendInfoResult> result) {
        FriendSearchInfo friendSearchInfo;
        UserProfile userProfile2;
        List list;
        SearchStoreImpl searchStoreImpl = this.this$0;
        // A null result is treated as no hits: the list becomes empty and the count 0.
        if (result != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it = result.iterator();
            while (it.hasNext()) {
                V2TIMFriendInfo friendInfo = ((V2TIMFriendInfoResult) it.next()).getFriendInfo();
                // A hit with no friend info, or with a null or empty user ID, yields null and is
                // skipped below. For example, three hits with one blank ID give two entries and a
                // total count of 2.
                if (friendInfo == null) {
                    friendSearchInfo = null;
                } else {
                    // This throws if the store reference is null; the returned class is not used.
                    searchStoreImpl.getClass();
                    String userID = friendInfo.getUserID();
                    if (userID != null && userID.length() != 0) {
                        String friendRemark = friendInfo.getFriendRemark();
                        long friendAddTime = friendInfo.getFriendAddTime();
                        HashMap<String, byte[]> friendCustomInfo = friendInfo.getFriendCustomInfo();
                        V2TIMUserFullInfo userProfile3 = friendInfo.getUserProfile();
                        // A friend with no user profile still gets an entry, with a null profile.
                        if (userProfile3 == null) {
                            userProfile2 = null;
                        } else {
                            // A missing profile user ID becomes an empty string. The friend's own
                            // userID, by contrast, must be non-empty for the hit to be kept.
                            String profileUserID = userProfile3.getUserID();
                            // The constructor leaves the remaining fields null. The setters below
                            // fill them from the SDK profile, with gender and allow type converted
                            // through their companion parse methods.
                            UserProfile userProfile4 = new UserProfile(profileUserID == null ? "" : profileUserID, userProfile3.getNickName(), userProfile3.getFaceUrl(), null, null, null, null, null, null, null);
                            userProfile4.setGender(Gender.Companion.parse(userProfile3.getGender()));
                            userProfile4.setBirthday(userProfile3.getBirthday());
                            userProfile4.setLevel(userProfile3.getLevel());
                            userProfile4.setRole(userProfile3.getRole());
                            userProfile4.setSelfSignature(userProfile3.getSelfSignature());
                            userProfile4.setAllowType(AllowType.Companion.parse(userProfile3.getAllowType()));
                            userProfile4.setCustomInfo(userProfile3.getCustomInfo());
                            userProfile2 = userProfile4;
                        }
                        // Remark, add time and custom info are passed through from the SDK friend
                        // info without conversion.
                        friendSearchInfo = new FriendSearchInfo(userID, friendRemark, friendAddTime, friendCustomInfo, userProfile2);
                    } else {
                        friendSearchInfo = null;
                    }
                }
                if (friendSearchInfo != null) {
                    arrayList.add(friendSearchInfo);
                }
            }
            list = arrayList;
        } else {
            list = EmptyList.INSTANCE;
        }
        ((MutableStateFlow) this.this$0.contactList).setValue(list);
        ((MutableStateFlow) this.this$0.contactTotalCount).setValue(Integer.valueOf(list.size()));
        ((MutableStateFlow) this.this$0.contactHasMore).setValue(Boolean.FALSE);
        // On every success, including a null result, the three flows above are set first. The
        // count is the size of the kept list, not of the SDK result, and has-more is always false
        // because the whole result arrives in one call.
        this.$continuation.resumeWith(Unit.INSTANCE);
    }
}
