/*
 * Receives the result of the getUsersInfo request that LoginCallback starts after a successful
 * login. It turns the first returned V2TIMUserFullInfo into a UserProfile and stores it in
 * LoginStoreImpl.currentUserFlow. Failures are only logged at level 2, and currentUserFlow keeps
 * its value.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.login.AllowType;
import io.trtc.tuikit.atomicxcore.api.login.Gender;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.HashMap;
import java.util.List;

public final class GetUsersInfoCallback implements V2TIMValueCallback {

    public final LoginStoreImpl store;

    public GetUsersInfoCallback(LoginStoreImpl loginStoreImpl) {
        this.store = loginStoreImpl;
    }

    @Override
    public void onError(int code, String desc) {
        RtcLogger logger = this.store.logger;
        String message = "API: getUsersInfo failed code=" + code + ", desc=" + desc;

        logger.getClass();

        Intrinsics.checkNotNullParameter(message, "message");

        logger.sendLog(2, message);
    }

    @Override
    public void onSuccess(Object o) {
        List list = (List) o;

        // A null or empty result list leaves currentUserFlow unchanged. Only the first entry is
        // read, which matches the single-ID list that LoginCallback requests.
        if (list != null) {

            V2TIMUserFullInfo v2TIMUserFullInfo = (V2TIMUserFullInfo) CollectionsKt.firstOrNull(list);

            if (v2TIMUserFullInfo != null) {
                MutableStateFlow stateFlow = this.store.currentUserFlow;
                String userID = v2TIMUserFullInfo.getUserID();
                // A null user ID throws NullPointerException here, before the flow is written.
                Intrinsics.checkNotNullExpressionValue(userID, "getUserID(...)");
                String nickName = v2TIMUserFullInfo.getNickName();
                String faceUrl = v2TIMUserFullInfo.getFaceUrl();
                String selfSignature = v2TIMUserFullInfo.getSelfSignature();
                // Gender and allow type are converted by the Companion parse methods; the other
                // fields are taken as returned, nulls included.
                Gender gender = Gender.Companion.parse(v2TIMUserFullInfo.getGender());
                Integer role = v2TIMUserFullInfo.getRole();
                Integer level = v2TIMUserFullInfo.getLevel();
                Long birthday = v2TIMUserFullInfo.getBirthday();
                AllowType allowType = AllowType.Companion.parse(v2TIMUserFullInfo.getAllowType());
                HashMap customInfo = v2TIMUserFullInfo.getCustomInfo();
                MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
                mutableStateFlow.getClass();

                // setValue replaces the whole profile, so any field the SDK returns as null is
                // null in the stored profile as well.
                mutableStateFlow.setValue(new UserProfile(userID, nickName, faceUrl, selfSignature, gender, role, level, birthday, allowType, customInfo));
            }
        }
    }
}
