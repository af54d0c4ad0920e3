/*
 * Applies a successful setSelfInfo to LoginStoreImpl.currentUserFlow by merging the requested
 * profile into the stored one, then logs and calls the optional completion. The requested
 * UserProfile acts as a partial update: each non-null field replaces the stored value, and each
 * null field keeps it. On failure it logs at level 2, passes the code and the description (or
 * "Unknown error") to the completion, and leaves the stored profile untouched.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.login.AllowType;
import io.trtc.tuikit.atomicxcore.api.login.Gender;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.Map;

public final class SetSelfInfoCallback implements V2TIMCallback {

    public final LoginStoreImpl store;

    public final UserProfile profile;

    public final CompletionHandler completionHandler;

    public SetSelfInfoCallback(LoginStoreImpl loginStoreImpl, UserProfile userProfile, CompletionHandler completionHandler) {
        this.store = loginStoreImpl;
        this.profile = userProfile;
        this.completionHandler = completionHandler;
    }

    @Override
    public void onError(int code, String desc) {
        RtcLogger logger = this.store.logger;

        String message = "Response: setSelfInfo failed code=" + code + ", desc=" + desc;

        logger.getClass();

        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(2, message);

        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {

            if (desc == null) {
                desc = "Unknown error";
            }

            completionHandler.onFailure(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        // The stored profile is read once before merging. If no profile is stored yet, every
        // fallback below yields null.
        UserProfile userProfile = (UserProfile) ((MutableStateFlow) this.store.currentUserFlow).getValue();

        MutableStateFlow stateFlow = this.store.currentUserFlow;
        String userID;
        // The user ID always comes from the stored profile, never from the request; if no profile
        // is stored it becomes an empty string.
        if (userProfile == null || (userID = userProfile.getUserID()) == null) {
            userID = "";
        }


        // Example: stored nickname "old" and avatar "a.png", request nickname "new" and avatar
        // null. The merge sets nickname "new" and keeps avatar "a.png".
        String nickname = this.profile.getNickname();
        // Because null means "keep the stored value", this merge can never set a field back to
        // null.
        if (nickname == null) {
            nickname = userProfile != null ? userProfile.getNickname() : null;
        }

        String avatarUrl = this.profile.getAvatarURL();
        if (avatarUrl == null) {
            avatarUrl = userProfile != null ? userProfile.getAvatarURL() : null;
        }

        String signature = this.profile.getSelfSignature();
        if (signature == null) {
            signature = userProfile != null ? userProfile.getSelfSignature() : null;
        }

        Gender gender = this.profile.getGender();
        if (gender == null) {
            gender = userProfile != null ? userProfile.getGender() : null;
        }

        Integer role = this.profile.getRole();
        if (role == null) {
            role = userProfile != null ? userProfile.getRole() : null;
        }

        Integer level = this.profile.getLevel();
        if (level == null) {
            level = userProfile != null ? userProfile.getLevel() : null;
        }

        Long birthday = this.profile.getBirthday();
        if (birthday == null) {
            birthday = userProfile != null ? userProfile.getBirthday() : null;
        }

        AllowType allowType = this.profile.getAllowType();
        if (allowType == null) {
            allowType = userProfile != null ? userProfile.getAllowType() : null;
        }

        // customInfo is replaced as a whole map, not merged key by key, so a request map with one
        // key replaces a stored map that has three.
        Map customInfo = this.profile.getCustomInfo();
        if (customInfo == null) {
            customInfo = userProfile != null ? userProfile.getCustomInfo() : null;
        }

        MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
        mutableStateFlow.getClass();

        // The merged profile is written before the completion runs, so a caller reading
        // currentUserFlow in onSuccess sees the new values.
        mutableStateFlow.setValue(new UserProfile(userID, nickname, avatarUrl, signature, gender, role, level, birthday, allowType, customInfo));

        TranscriberEventHelper.forwardToClient(this.store.logger, "Response: setSelfInfo success", "message", 0,
                "Response: setSelfInfo success");


        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
