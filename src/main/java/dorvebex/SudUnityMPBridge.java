/*
 * Drives a Unity player hosted by SudUnityService from an Activity. The constructor registers the
 * bridge with the shared AppState for display changes. SurfaceCallbackAdapter kind 0 stores the
 * Surface and triggers bindUnityService, and ServiceConnectionHandler kind 0 fills unityBinder and
 * calls callCreateUnityPlayer. Binding and player creation both need gameStarted, the foreground
 * and no prior destroy; onAppDisplayChanged retries them whenever the app is in the foreground.
 * Custom command events and replies go to Unity as JSON through sendMessage, but only once
 * gameObjectReady and isCheckMG both hold; ctx ids link each event to its callback.
 */
package dorvebex;

import app.unity.bridge.UnityAidl;
import callbacks.CallbackHost;
import failures.ErrorFormatter;
import flyController.AppDisplayListener;
import flyController.AppState;
import flyController.AppStateHolder;
import flyController.IdCounter;
import game.GameListener;
import app.report.AppUtils2;
import app.report.ReportUtils;
import room.RoomData;
import lifecycleObserver.LoadStats;
import strings.StringConcat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.Surface;
import android.widget.FrameLayout;

import java.util.HashMap;

import org.json.JSONObject;

import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.ISudListenerNotifyStateChange;
import tech.sud.gip.engine.hub.real.unitymp.service.SudUnityService;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class SudUnityMPBridge implements AppDisplayListener {

    public static final String TAG = "SudGIP ".concat(SudUnityMPBridge.class.getSimpleName());

    /**
     * isCheckMG needs this set and its classes value nonzero before either command method sends
     * anything.
     */
    public RoomData bridgeListener = null;

    public final FrameLayout containerView;
    public final Activity activity;
    /**
     * Null until the service connects, and set back to null on disconnect. Every use here checks
     * it for null first or catches the failure.
     */
    public UnityAidl unityBinder;
    /**
     * Its lastId is bumped before each app event. For example, lastId 41 gives the next event
     * ctx_id 42 and leaves lastId at 42.
     */
    public final IdCounter idGenerator = new IdCounter();
    public CallbackHost callbackHost;

    /**
     * Until this is true, bindUnityService and callCreateUnityPlayer return early with only a log
     * line.
     */
    public boolean gameStarted;
    /**
     * Maps an event's ctx_id, boxed as a Long, to the result callback given to
     * sendAppCustomCommandEvent. An entry is added only when that callback is non-null.
     */
    public final HashMap pendingStateCallbacks = new HashMap();
    /**
     * Maps a ctx_id to a Boolean. sendGameCustomCommandCallback removes the entry and replies only
     * if it was true, so each id gets at most one reply.
     */
    public final HashMap pendingCommandCallbacks = new HashMap();
    public LoadStats loadStats;
    /**
     * Sent unchanged to createUnityPlayer.
     */
    public String startParams;
    /**
     * Kept up to date by the surface callbacks and set to null when the surface is destroyed;
     * callSetSurface forwards whatever is here, null included.
     */
    public Surface surface;
    /**
     * While false, both command methods stop before building any JSON.
     */
    public boolean gameObjectReady = false;

    /**
     * Read from the service on each connect; when true, callCreateUnityPlayer skips the create
     * call.
     */
    public boolean unityReady;
    /**
     * Once true, it blocks binding, player creation and the delayed task after a disconnect.
     */
    public boolean destroyCalled = false;
    public boolean createOnForeground = true;

    /**
     * Kind 0 with this bridge as owner, so connect and disconnect events update this instance's
     * fields.
     */
    public final ServiceConnectionHandler serviceConnection;
    /**
     * Registered with the service on every connect.
     */
    public final LoginStep unityListener;
    public boolean bindEnabled;
    public GameListener belmeNexListener;
    /** The game's load callback while its start waits (UnityGameImpl.startGame). */
    public app.live.overlay.TaggedCallbackAdapter callbackTag;
    /** True once the game has loaded in the player. */
    public boolean gameLoaded;
    /** The surface the player draws on, made once per bridge (UnityGameImpl.startGame). */
    public deviceStore.GameStateListener gameStateListener;


    public SudUnityMPBridge(Activity activity, FrameLayout containerView, RoomData gameEventListener) {
        this.bindEnabled = true;
        this.belmeNexListener = null;
        this.serviceConnection = new ServiceConnectionHandler(0, this);
        this.unityListener = new LoginStep(this);
        this.activity = activity;
        this.containerView = containerView;
        this.bridgeListener = gameEventListener;
        // Static read kept for its class-initialization side effect.
        String appStateTag = AppState.TAG;
        AppState appState = AppStateHolder.INSTANCE;
        // Removing before adding keeps a single registration even if the constructor's listener
        // collection allows duplicates.
        appState.listeners.remove(this);
        appState.listeners.add(this);
    }

    /**
     * Pushes the current surface, which may be null, to the service. Without a binder it only
     * logs, and failures from the call are caught and logged.
     */
    public static void callSetSurface(SudUnityMPBridge sudUnityMPBridge) {
        if (sudUnityMPBridge.unityBinder != null) {
            try {
                sudUnityMPBridge.unityBinder.setSurface(sudUnityMPBridge.surface);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                String error = "callSetSurface error:" + LogUtils.getErrorInfo(e);
                SudLogger.d(TAG, error);
                AppUtils2.logErrorToFile(e, new StringBuilder("callSetSurface error:"), "SudUnityMPBridgeMgr");
                return;
            }
        }
        LogUtils.file("SudUnityMPBridgeMgr", "callSetSurface mBinder is null");
    }

    /**
     * Only AppState states 3 and 1 count as foreground; every other value returns false.
     */
    public static boolean isForeground() {
        // Static read kept for its class-initialization side effect.
        String appStateTag = AppState.TAG;
        int state = AppStateHolder.INSTANCE.state;
        if (state == 3) {
            return true;
        }
        return state == 1;
    }

    @Override
    public final void onAppDisplayChanged(int appDisplayState) {

        String str;
        // Display codes map to labels for logging: 1 is "UNKNOW", 2 is "STOP", 3 is "RESUME", and
        // any other code logs "null".
        if (appDisplayState == 1) {
            str = "UNKNOW";
        } else
            str = appDisplayState != 2 ? appDisplayState != 3 ? "null" : "RESUME" : "STOP";

        LogUtils.file("SudUnityMPBridgeMgr", "onAppDisplayChanged:".concat(str));
        SudLogger.d(TAG, "onAppDisplayChanged:".concat(str));
        // The service hears about every display change. Binding and player creation are retried
        // only in the foreground, and each returns early on its own if it is not needed.
        callIsForeground();
        if (isForeground()) {
            bindUnityService();
            callCreateUnityPlayer();
        }
    }

    public final void bindUnityService() {
        // Checks run in order: already bound, destroyed, or game not started each stop the bind,
        // and so does being in the background.
        if (this.unityBinder != null || this.destroyCalled || !this.gameStarted) {
            SudLogger.d(TAG, "bindUnityService intecept mBinder:" + this.unityBinder + " _isCalledDestroyMG:" + this.destroyCalled + " isCallStartGame:" + this.gameStarted);
            LogUtils.file("SudUnityMPBridgeMgr", "bindUnityService intecept mBinder:" + this.unityBinder + " _isCalledDestroyMG:" + this.destroyCalled + " isCallStartGame:" + this.gameStarted);
            return;
        }
        if (!isForeground()) {
            SudLogger.d(TAG, "bindUnityService not the foreground");
            LogUtils.file("SudUnityMPBridgeMgr", "bindUnityService not the foreground");
            return;
        }
        SudLogger.d(TAG, "bindUnityService");
        LogUtils.file("SudUnityMPBridgeMgr", "bindUnityService");
        Activity activity = this.activity;
        Intent intent = new Intent(activity, SudUnityService.class);
        // Starting the service before binding means it runs as a started service as well as a
        // bound one, while BIND_AUTO_CREATE creates it if needed.
        activity.startService(intent);
        activity.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Replies to a Unity command identified by ctxId. Both readiness checks must pass before the
     * pending entry is taken. For example, with {7: true} pending, a call for 7 sends ctx_id,
     * is_success, state and data_json to "OnGameCustomCommandCallback"; a second call for 7 finds
     * no entry and sends nothing.
     */
    public final void sendGameCustomCommandCallback(long ctxId, String state, String data_json, boolean is_success) throws RemoteException {

        SudLogger.d(TAG, StringConcat.withPrefix(ctxId, "sendGameCustomCommandCallback:"));
        // A call off the UI thread is only logged as an error; the method still carries on.
        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }
        if (!this.gameObjectReady) {
            SudLogger.d(TAG, "SudMGSDK GameObject not ready");
            LogUtils.file("SudUnityMPBridgeMgr", "SudMGSDK GameObject not ready");
            return;
        }

        if (!isCheckMG()) {
            SudLogger.w(TAG, "please call init");
            LogUtils.file("SudUnityMPBridgeMgr", "please call init");
            return;
        }
        // The entry is removed whether or not it was true, so an id whose value was false or
        // missing never gets a reply later.
        Boolean value = (Boolean) this.pendingCommandCallbacks.get(ctxId);
        this.pendingCommandCallbacks.remove(ctxId);
        if (value != null && value) {
            String jsonStr = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ctx_id", ctxId);
                jsonObject.put("is_success", is_success);
                jsonObject.put("state", state);
                jsonObject.put("data_json", data_json);
                jsonStr = jsonObject.toString();
            } catch (Exception unused) {
            }
            UnityAidl unityAidl = this.unityBinder;
            if (unityAidl != null) {
                ReportUtils.writeLog("callUnitySendMessage data:", jsonStr, "SudUnityMPBridgeMgr");
                unityAidl.sendMessage("SudMGSDK", "OnGameCustomCommandCallback", jsonStr);
            }
        }
    }

    /**
     * Sends an app event to Unity's "OnAppCustomCommandEvent". When a result callback is given,
     * the two readiness failures are reported through onFailure(-1, ...); otherwise they are only
     * logged.
     */
    public final void sendAppCustomCommandEvent(String state, String dataJson, ISudListenerNotifyStateChange result) throws RemoteException {

        IdCounter idCounter;
        long ctxId;
        SudLogger.d(TAG, "sendAppCustomCommandEvent");
        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }
        if (!this.gameObjectReady) {
            SudLogger.d(TAG, "SudMGSDK GameObject not ready");
            LogUtils.file("SudUnityMPBridgeMgr", "sendAppCustomCommandEvent GameObjectNotReady!!! state:" + state + "  dataJson:" + dataJson);
            if (result != null) {
                result.onFailure(-1, ErrorFormatter.format("SudMGSDK GameObject not ready"));
                return;
            }
            SudLogger.d(TAG, "SudMGSDK GameObject not ready");
            return;
        }

        if (!isCheckMG()) {
            LogUtils.file("SudUnityMPBridgeMgr", "error sendAppCustomCommandEvent checkMG  _sudDorveBexListener:" + this.bridgeListener + "  state:" + state + "  dataJson:" + dataJson);
            if (result != null) {
                result.onFailure(-1, ErrorFormatter.format("please call init"));
                return;
            }
            SudLogger.w(TAG, "please call init");
            return;
        }

        idCounter = this.idGenerator;
        // A fresh id is written back before it is used, so every call that gets past the checks
        // uses up one id, even if no binder exists to send it.
        ctxId = idCounter.lastId + 1L;
        idCounter.lastId = ctxId;
        if (result != null) {
            // The callback is stored under the same ctx_id that goes into the JSON below.
            this.pendingStateCallbacks.put(ctxId, result);
        }
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctx_id", ctxId);
            jsonObject.put("state", state);
            jsonObject.put("data_json", dataJson);
            jsonStr = jsonObject.toString();
        } catch (Exception unused) {
        }
        UnityAidl unityAidl = this.unityBinder;
        if (unityAidl != null) {
            ReportUtils.writeLog("callUnitySendMessage data:", jsonStr, "SudUnityMPBridgeMgr");
            unityAidl.sendMessage("SudMGSDK", "OnAppCustomCommandEvent", jsonStr);
        }
    }

    /**
     * Sends isForeground() to the service. Without a binder it only logs, and a failed call is
     * caught and logged.
     */
    public final void callIsForeground() {
        if (this.unityBinder == null) {
            SudLogger.d(TAG, "callIsForeground but mBinder is null");
            LogUtils.file("SudUnityMPBridgeMgr", "callIsForeground but mBinder is null");
            return;
        }
        try {
            this.unityBinder.setForeground(isForeground());
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.d(TAG, "callIsForeground error:" + LogUtils.getErrorInfo(e));
            AppUtils2.logErrorToFile(e, new StringBuilder("callIsForeground error:"), "SudUnityMPBridgeMgr");
        }
    }

    /**
     * The guards run in order: game started, binder present, foreground, not destroyed, player not
     * ready. The create call with startParams runs only when all five pass. Exceptions are logged,
     * and unityReady is not changed here.
     */
    public final void callCreateUnityPlayer() {

        if (!this.gameStarted) {
            SudLogger.d(TAG, "callCreateUnityPlayer but no call startGame");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but no call startGame");
            return;
        }
        if (this.unityBinder == null) {
            SudLogger.d(TAG, "callCreateUnityPlayer but mBinder is null");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but mBinder is null");
            return;
        }
        if (!isForeground()) {
            SudLogger.d(TAG, "callCreateUnityPlayer not the foreground");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer not the foreground");
            return;
        }
        if (this.destroyCalled) {
            SudLogger.d(TAG, "callCreateUnityPlayer but _isCalledDestroyMG");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but _isCalledDestroyMG");
            return;
        }

        if (this.unityReady) {
            SudLogger.d(TAG, "callCreateUnityPlayer but UnityPlayer is Ready");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but UnityPlayer is Ready");
            return;
        }
        try {
            UnityAidl unityAidl = this.unityBinder;
            unityAidl.createUnityPlayer(this.startParams);
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.d(TAG, "callCreateUnityPlayer error:" + LogUtils.getErrorInfo(e));
            AppUtils2.logErrorToFile(e, new StringBuilder("callCreateUnityPlayer error:"), "SudUnityMPBridgeMgr");
        }
    }

    /**
     * True only when bridgeListener is non-null and its classes value is nonzero. For example, a
     * listener whose classes is 0L fails just as a missing listener does.
     */
    public final boolean isCheckMG() {
        RoomData roomData = this.bridgeListener;
        if (roomData == null || roomData.classes == 0L) {
            return false;
        }
        return true;
    }
}
