/*
 * Keeps the current user's login status and profile in two state flows and exposes them read-only
 * through one LoginState. login, logout and setSelfInfo pass their work to the V2TIMManager
 * singleton, using callback objects that carry this store and the caller's handler. login first
 * requires initSDK to succeed. Only then does it register the SDK listener, record the app ID and
 * credentials, and start the SDK login. setCertificateID turns a string map into a PushConfig. If
 * the shared store already reports LOGINED, it requests a push token at once; otherwise it caches
 * the config and starts a coroutine that waits for login.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.login.AllowType;
import io.trtc.tuikit.atomicxcore.api.login.Gender;
import io.trtc.tuikit.atomicxcore.api.login.LoginListener;
import io.trtc.tuikit.atomicxcore.api.login.LoginState;
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.push.LoginStatusObserver;
import io.trtc.tuikit.atomicxcore.impl.push.NumberParser;
import io.trtc.tuikit.atomicxcore.impl.push.PushConfig;
import io.trtc.tuikit.atomicxcore.impl.push.PushManager;

import java.util.HashMap;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginStoreImpl extends LoginStore {
    public final RtcLogger logger = ViewHandleFactory.createHandle("LoginStoreImpl", "file", "AtomicXCore-Live",
            "LoginStoreImpl");

    /**
     * Starts at UNLOGIN and is not written anywhere in this class after construction; loginState
     * wraps it as a read-only view.
     */
    public final MutableStateFlow loginStatusFlow = StateFlowKt.MutableStateFlow(LoginStatus.UNLOGIN);
    /**
     * Starts as null, so anything reading the current user through loginState must handle a
     * missing profile.
     */
    public final MutableStateFlow currentUserFlow = StateFlowKt.MutableStateFlow(null);

    /**
     * Both flows are wrapped with asStateFlow, so callers of getLoginState can observe but never
     * set them; the same LoginState instance is returned on every call.
     */
    public final LoginState loginState = new LoginState(FlowKt.asStateFlow(loginStatusFlow),
            FlowKt.asStateFlow(currentUserFlow));

    /**
     * Holds the LoginListener objects added through addLoginListener; removeLoginListener takes
     * them out of the same registry.
     */
    public final ListenerRegistry listenerManager = new ListenerRegistry();

    /**
     * userID and userSig start empty and are overwritten only by login, and only after initSDK has
     * succeeded.
     */
    public String userID = "";
    public String userSig = "";
    /**
     * Set from the caller's context by login after initSDK succeeds; null before that.
     */
    public Context appContext;

    /**
     * Created lazily by the first login that gets past initSDK and registered with the SDK at that
     * moment; later logins reuse it, so this store never adds a second copy to the SDK.
     */
    public LoginSdkListener imSdkListener;

    @Override
    public void addLoginListener(LoginListener listener) {
        // A null listener throws here, before the registry is touched.
        Intrinsics.checkNotNullParameter(listener, "listener");
        listenerManager.addListener(listener);
    }

    @Override
    public void removeLoginListener(LoginListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listenerManager.removeListener(listener);
    }

    @Override
    public LoginState getLoginState() {
        return loginState;
    }

    @Override
    public void setCertificateID(Map config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // An empty map is logged and ignored. No PushConfig is built, and a config cached by an
        // earlier call is neither replaced nor requested.
        if (config.isEmpty()) {
            TranscriberEventHelper.forwardToClient(logger, "[LoginStoreImpl] setCertificateID: config is empty, skip",
                    "message", 1, "[LoginStoreImpl] setCertificateID: config is empty, skip");
            return;
        }
        logger.sendLog(0, "[LoginStoreImpl] setCertificateID: keys=" + config.keySet());

        Context context = ContextProvider.getApplicationContext();
        PushConfig pushConfig = new PushConfig();
        // Each value is cast to String, so a non-String value under any of these keys throws
        // ClassCastException. Certificate IDs go through NumberParser.parseLong; absent app IDs,
        // keys and secrets become empty strings.
        pushConfig.huaweiId = NumberParser.parseLong((String) config.get("huaweiCertificateId"));
        pushConfig.xiaomiId = NumberParser.parseLong((String) config.get("xiaomiCertificateId"));
        String xiaomiAppId = (String) config.get("xiaomiAppId");
        pushConfig.xiaomiAppId = xiaomiAppId != null ? xiaomiAppId : "";
        String xiaomiAppKey = (String) config.get("xiaomiAppKey");
        pushConfig.xiaomiAppKey = xiaomiAppKey != null ? xiaomiAppKey : "";
        pushConfig.oppoId = NumberParser.parseLong((String) config.get("oppoCertificateId"));
        String oppoAppKey = (String) config.get("oppoAppKey");
        pushConfig.oppoAppKey = oppoAppKey != null ? oppoAppKey : "";
        String oppoAppSecret = (String) config.get("oppoAppSecret");
        pushConfig.oppoSecret = oppoAppSecret != null ? oppoAppSecret : "";
        pushConfig.vivoId = NumberParser.parseLong((String) config.get("vivoCertificateId"));
        pushConfig.honorId = NumberParser.parseLong((String) config.get("honorCertificateId"));
        pushConfig.meizuId = NumberParser.parseLong((String) config.get("meizuCertificateId"));
        String meizuAppId = (String) config.get("meizuAppId");
        pushConfig.meizuAppId = meizuAppId != null ? meizuAppId : "";
        String meizuAppKey = (String) config.get("meizuAppKey");
        pushConfig.meizuAppKey = meizuAppKey != null ? meizuAppKey : "";
        pushConfig.fcmId = NumberParser.parseLong((String) config.get("fcmCertificateId"));

        // The push manager singleton is configured inline from here, and its context is replaced
        // on every call that gets past the empty-map check.
        PushManager pushManager = (PushManager) PushManager.instance$delegate.getValue();
        // Throws if ContextProvider returned no application context; the PushConfig built above is
        // then discarded.
        Intrinsics.checkNotNull(context);
        pushManager.logger.sendLog(0, "[PushManager] startPushService entered, config=" + pushConfig);
        Context pushContext = context.getApplicationContext();
        pushManager.context = pushContext;
        // Reads the status from LoginStore.shared rather than from this instance, so the branch
        // follows the shared store's login state.
        LoginStatus loginStatus = (LoginStatus) LoginStore.shared.getLoginState().getLoginStatus().getValue();
        pushManager.logger.sendLog(0, "[PushManager] current loginStatus=" + loginStatus);
        // When already logged in, the token is requested immediately and pendingConfig is left as
        // it was.
        if (loginStatus == LoginStatus.LOGINED) {
            pushManager.logger.sendLog(0, "[PushManager] already logged in, execute immediately");
            Intrinsics.checkNotNull(pushContext);
            pushManager.requestToken(pushContext, pushConfig);
        } else {
            // Keep the config until the login status turns to logged in
            pushManager.logger.sendLog(0, "[PushManager] not logged in yet, cache config and subscribe loginStatus");
            // pendingConfig is overwritten before the job check. A second call while still waiting
            // therefore replaces the cached config without starting another observer.
            pushManager.pendingConfig = pushConfig;
            Job observeJob = pushManager.pushScopeHolder;
            // A new observer is launched only when no job exists or the previous one has finished
            // or been cancelled. It runs in the manager's scope with the default start mode.
            if (observeJob != null && observeJob.isActive()) {
                pushManager.logger.sendLog(0, "[PushManager] loginObserveJob already active, skip re-subscribe");
            } else {
                pushManager.pushScopeHolder = BuildersKt.launch(pushManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new LoginStatusObserver(pushManager, null));
            }
        }
    }

    @Override
    public void setSelfInfo(UserProfile userProfile, CompletionHandler handler) {
        Intrinsics.checkNotNullParameter(userProfile, "userProfile");
        logger.sendLog(0, "API: setSelfInfo called with userProfile=" + userProfile);

        // Only non-null profile fields are copied onto the request, so a UserProfile holding just
        // a nickname sends just a nickname.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();

        String nickname = userProfile.getNickname();
        if (nickname != null) {
            info.setNickname(nickname);
        }

        String avatarURL = userProfile.getAvatarURL();
        if (avatarURL != null) {
            info.setFaceUrl(avatarURL);
        }

        String selfSignature = userProfile.getSelfSignature();
        if (selfSignature != null) {
            info.setSelfSignature(selfSignature);
        }

        Gender gender = userProfile.getGender();
        if (gender != null) {
            // Gender and allow type are sent as their getValue integers. Role and level are
            // truncated by intValue, so a role of 2.7 is sent as 2. Birthday goes through
            // longValue.
            info.setGender(gender.getValue());
        }

        Number role = userProfile.getRole();
        if (role != null) {
            info.setRole(role.intValue());
        }

        Number level = userProfile.getLevel();
        if (level != null) {
            info.setLevel(level.intValue());
        }

        Number birthday = userProfile.getBirthday();
        if (birthday != null) {
            info.setBirthday(birthday.longValue());
        }

        AllowType allowType = userProfile.getAllowType();
        if (allowType != null) {
            info.setAllowType(allowType.getValue());
        }

        Map customInfo = userProfile.getCustomInfo();
        if (customInfo != null) {
            // Copied into a new HashMap, so later changes to the caller's map cannot alter the
            // request.
            info.setCustomInfo(new HashMap(customInfo));
        }

        // The outcome reaches the caller through SetSelfInfoCallback, which also receives this
        // store and the original profile.
        V2TIMManager.getInstance().setSelfInfo(info, new SetSelfInfoCallback(this, userProfile, handler));
    }

    @Override
    public void login(Context context, int sdkAppID, String userID, String userSig, CompletionHandler handler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(userSig, "userSig");
        logger.sendLog(0, "API: login called with sdkAppID=" + sdkAppID + ", userID=" + userID);

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);

        // If initSDK fails, the handler gets code 6013 with "Initialization failed". No field or
        // listener is changed, and with a null handler the failure is only logged.
        if (!V2TIMManager.getInstance().initSDK(context, sdkAppID, config)) {
            TranscriberEventHelper.forwardToClient(logger, "API: login initSDK failed", "message", 2,
                    "API: login initSDK failed");
            if (handler != null) {
                handler.onFailure(6013, "Initialization failed");
            }
            return;
        }

        if (imSdkListener == null) {
            imSdkListener = new LoginSdkListener(this);
            V2TIMManager.getInstance().addIMSDKListener(imSdkListener);
        }

        // The app ID and credentials are stored before the SDK login call, so they hold the new
        // values even when that login later fails.
        setSdkAppID(sdkAppID);
        this.userID = userID;
        this.userSig = userSig;
        this.appContext = context.getApplicationContext();

        // LoginCallback receives the userID passed to this call, independent of later changes to
        // the field.
        V2TIMManager.getInstance().login(userID, userSig, new LoginCallback(this, handler, userID));
    }

    @Override
    public void logout(CompletionHandler handler) {
        logger.sendLog(0, "API: logout called");
        // This method clears none of the stored fields itself; LogoutCallback receives this store
        // and the handler.
        V2TIMManager.getInstance().logout(new LogoutCallback(this, handler));
    }
}
