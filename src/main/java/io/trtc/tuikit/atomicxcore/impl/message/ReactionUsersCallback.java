/*
 * Handles one page of users who added a reaction. On success it maps each SDK user to a
 * UserProfile and appends them to the owner's reactionUsers flow. It also saves the next-page
 * cursor in reactionUserCursor, sets hasMoreReactionUsers from the finished flag, and reports
 * success. Nothing here clears the list, so each page adds to what earlier pages stored. Errors
 * pass their code and description, with null turned into an empty string, to the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMMessageReactionUserResult;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReactionUsersCallback implements V2TIMValueCallback {

    public final MessageActionStoreImpl owner;
    public final CompletionHandler handler;

    public ReactionUsersCallback(MessageActionStoreImpl messageActionStoreImpl, CompletionHandler completionHandler) {
        this.owner = messageActionStoreImpl;
        this.handler = completionHandler;
    }

    @Override
    public void onError(int code, String desc) {
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(code, desc != null ? desc : "");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        Object obj2;
        V2TIMMessageReactionUserResult result = (V2TIMMessageReactionUserResult) obj;
        if (result != null) {
            // The cursor is saved before the list checks, so an empty page still advances it.
            this.owner.reactionUserCursor = result.getNextSeq();
            if (result.getUserInfoList() != null) {
                Collection userInfoList = result.getUserInfoList();
                Intrinsics.checkNotNullExpressionValue(userInfoList, "getUserInfoList(...)");
                // A null or empty user list leaves reactionUsers unchanged, but
                // hasMoreReactionUsers is still updated and success is still reported.
                if (!userInfoList.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    List<V2TIMUserInfo> userInfos = result.getUserInfoList();
                    Intrinsics.checkNotNullExpressionValue(userInfos, "getUserInfoList(...)");
                    for (V2TIMUserInfo userInfo : userInfos) {
                        Intrinsics.checkNotNull(userInfo);
                        String strB = userInfo.getUserID();
                        // A null user ID becomes an empty string. Only ID, nickname, face URL and
                        // birthday are copied; the other profile fields stay null.
                        if (strB == null) {
                            strB = "";
                        }
                        UserProfile userProfile = new UserProfile(strB, userInfo.getNickName(), userInfo.getFaceUrl(), null, null, null, null, null, null, null);
                        userProfile.setBirthday(userInfo.getBirthday());
                        arrayList.add(userProfile);
                    }
                    MutableStateFlow reactionUsersFlow = (MutableStateFlow) this.owner.reactionUsers;
                    // plus builds a new list with the old entries first, so collectors see a new
                    // value. For example, 20 stored users and a page of 10 become 30.
                    reactionUsersFlow.setValue(CollectionsKt.plus((Collection) reactionUsersFlow.getValue(), arrayList));
                }
            }
            MutableStateFlow hasMoreFlow = (MutableStateFlow) this.owner.hasMoreReactionUsers;
            hasMoreFlow.setValue(Boolean.valueOf(!result.getIsFinished()));
            CompletionHandler handler = this.handler;
            if (handler != null) {
                handler.onSuccess();
                obj2 = Unit.INSTANCE;
            } else {
                obj2 = null;
            }
            // obj2 is non-null only when a handler exists, and then the method returns. A null
            // result instead reports 6017 "Result is null". With no handler, nothing further
            // happens.
            if (obj2 != null) {
                return;
            }
        }
        CompletionHandler handler2 = this.handler;
        if (handler2 != null) {
            handler2.onFailure(6017, "Result is null");
        }
    }
}
