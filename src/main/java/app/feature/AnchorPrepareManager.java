/*
 * Builds the state used before going live: a CallState2 seeded with the logged-in user's ID and
 * nickname, a LoginStep given six flows taken from that same state, and a MultiTypeHolder. All
 * three are created once in the constructor and kept in final fields.
 */
package app.feature;

import app.bridge.MultiTypeHolder;
import app.grid.CallState2;
import dispatch.LoginStep;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import logging.Logger2;

import loginuser.LoginUserReader;

/**
 * 主播准备功能管理类。
 */
public final class AnchorPrepareManager {

    public static final Logger2 LOG =
        new Logger2("KitFeatures", "AnchorPrepareManager");

    public final CallState2 userState;

    public final LoginStep streamState;

    public final MultiTypeHolder taskQueue;

    public AnchorPrepareManager() {
        CallState2 user = new CallState2(4);
        LoginStore store = LoginStore.shared;
        UserProfile u = (UserProfile) LoginUserReader.getLoginUser(store);
        // With no logged-in profile, or a null field, the value falls back to an empty string, so
        // userId and nickname are never left null.
        String userId = u != null ? u.getUserID() : null;
        user.userId = userId != null ? userId : "";
        u = (UserProfile) LoginUserReader.getLoginUser(store);
        String nickname = u != null ? u.getNickname() : null;
        user.nickname = nickname != null ? nickname : "";
        this.userState = user;

        CallState2 s = this.userState;
        this.streamState = new LoginStep(
            (MutableStateFlow) s.infoState, (MutableStateFlow) s.modeState, (MutableStateFlow) s.mediaState, (MutableStateFlow) s.viewState, (MutableStateFlow) s.layoutState, (MutableStateFlow) s.configState
        );

        this.taskQueue = new MultiTypeHolder(25);
    }
}
