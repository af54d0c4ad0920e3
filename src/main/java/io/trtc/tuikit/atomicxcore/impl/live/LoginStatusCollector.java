/*
 * Follows the login status flow and keeps the room engine's own login in step with it. On LOGINED
 * it compares the login store's SDK app ID, user ID and signature with the LoginParam held by the
 * manager, and starts a room engine login only when the two differ. On UNLOGIN it logs the room
 * engine out if a LoginParam is held. Any other status is ignored.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter;
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginStatusCollector implements FlowCollector {
    public final RoomEngineLoginManager manager;
    public final LoginStoreImpl loginStore;

    public LoginStatusCollector(RoomEngineLoginManager manager, LoginStoreImpl loginStore) {
        this.manager = manager;
        this.loginStore = loginStore;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        LoginStatus loginStatus = (LoginStatus) obj;
        this.manager.logger.log(0, "Listener: loginStatus changed to " + loginStatus);
        // The switch has no default branch, so any status other than LOGINED and UNLOGIN only
        // produces the log line above.
        switch (loginStatus) {
            case LOGINED:
                LoginParam loginParam = this.manager.roomEngineListener;
                RoomEngineLoginManager roomEngineLoginManager = this.manager;
                int sdkAppID = this.loginStore.getSdkAppID();
                String userID = this.loginStore.userID;
                String userSig = this.loginStore.userSig;
                Context appContext = this.loginStore.appContext;
                // Skip a new login when the room engine is already logged in with the same credentials
                if (loginParam == null || loginParam.sdkAppId != sdkAppID || !Intrinsics.areEqual(loginParam.userId, userID) || !Intrinsics.areEqual(loginParam.userSig, userSig)) {
                    this.manager.logger.log(0, "API: login room engine with userId=" + userID);
                    // The success and failure actions get the exact values that were compared, so
                    // the LoginParam a later LOGINED compares against can be built from them.
                    // Until login succeeds the check above can still see a mismatch, and a
                    // repeated LOGINED would start another login.
                    TUIRoomEngine.login(appContext, sdkAppID, userID, userSig, new CompletionHandlerAdapter(null, new LoginSuccessAction(roomEngineLoginManager, sdkAppID, userID, userSig, appContext), new LoginErrorHandler(roomEngineLoginManager), 1));
                    break;
                }
                break;
            case UNLOGIN:
                // A null LoginParam means there is no room engine session to end, so no logout
                // call is made.
                if (this.manager.roomEngineListener != null) {
                    this.manager.logger.log(0, "API: logout room engine");
                    TUIRoomEngine.logout(new CompletionHandlerAdapter(null, new LogoutRoomEngineAction(this.manager), new LogoutFailureHandler(this.manager), 1));
                    // Cleared right away rather than after logout completes, so the next LOGINED
                    // sees null and logs in again even if this logout fails.
                    this.manager.roomEngineListener = null;
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
