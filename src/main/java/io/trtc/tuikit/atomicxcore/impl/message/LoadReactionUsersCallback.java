/*
 * Turns one page of message-reaction users from the SDK into UserProfile objects and publishes
 * them through the MessageActionStoreImpl state flows. On success it stores the next-page cursor,
 * replaces reactionUsers with the new page and sets hasMoreReactionUsers. It then calls the
 * handler. A null result or an SDK error goes to onFailure instead.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMMessageReactionUserResult;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadReactionUsersCallback implements V2TIMValueCallback {
    public final CompletionHandler callback;
    public final MessageActionStoreImpl store;

    public LoadReactionUsersCallback(MessageActionStoreImpl store, CompletionHandler callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        V2TIMMessageReactionUserResult result = (V2TIMMessageReactionUserResult)value;
        if (result != null) {
            MessageActionStoreImpl store = this.store;
            CompletionHandler handler = callback;
            Unit unit = null;
            // The cursor is kept on the store so that the next load request can continue from
            // where this page ended.
            store.reactionUserCursor = result.getNextSeq();
            ArrayList profiles = new ArrayList();
            List<V2TIMUserInfo> userInfoList = result.getUserInfoList();
            if (userInfoList != null) {
                Iterator<V2TIMUserInfo> iterator = userInfoList.iterator();

                while(iterator.hasNext()) {
                    V2TIMUserInfo info = iterator.next();
                    // A null entry in the user list throws here instead of being skipped.
                    Intrinsics.checkNotNull(info);

                    String userID = info.getUserID();
                    // A missing user ID becomes an empty string. Only ID, nickname and face URL
                    // come from the SDK here, and the other seven slots are null. Birthday is set
                    // afterwards.
                    UserProfile profile = new UserProfile(
                            userID != null ? userID : "",
                            info.getNickName(),
                            info.getFaceUrl(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);
                    profile.setBirthday(info.getBirthday());
                    profiles.add(profile);
                }
            }

            ((MutableStateFlow) store.reactionUsers).setValue(profiles);
            // The new list replaces the previous page rather than being appended to it. hasMore is
            // the negation of isFinished, so a finished result sets it to false.
            MutableStateFlow hasMoreReactionUsers = store.hasMoreReactionUsers;
            ((MutableStateFlow) hasMoreReactionUsers).setValue(result.getIsFinished() ^ true);
            if (handler != null) {
                handler.onSuccess();
                unit = Unit.INSTANCE;
            }

            // unit is non-null only when a handler ran. With a null handler the code falls through
            // to the failure branch below, which finds the same null handler and does nothing.
            if (unit != null) {
                return;
            }
        }

        // This is reached for a null result and reports code 6017 with "Result is null".
        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onFailure(6017, "Result is null");
        }
    }

    @Override
    public void onError(int code, String message) {
        CompletionHandler handler = this.callback;
        if (handler != null) {
            String errorMessage;
            if (message != null) {
                errorMessage = message;
            } else {
                errorMessage = "";
            }

            handler.onFailure(code, errorMessage);
        }

    }
}
