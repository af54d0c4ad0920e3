/*
 * Runs a Unity game inside a FrameLayout by driving a SudUnityMPBridge, which holds the surface
 * view, the bound Unity service binder and the pending callbacks. startGame records the framework
 * type and arguments and installs a callback tag. It then either rebinds the service to an
 * existing surface or adds a new full-size surface shifted one screen width to the right. pauseMG,
 * playMG, updateCode and notifyStateChange pass state to the service as custom command events.
 * reloadGame tears down the service link and calls startGame again. destroyMG does that teardown
 * once, leaves the app-state listeners and tells the holder's ISudFSMMG that the game is gone.
 * After destroyMG, isDestroyed blocks startGame, reloadGame and updateCode.
 */
package sud;

import flyController.AppStateHolder;

import flyController.AppState;

import lifecycleObserver.LoadStats;

import dorvebex.SudUnityMPBridge;

import dorvebex.SurfaceCallbackAdapter;

import dorvebex.DorveBexAdapter;

import deviceStore.GameStateListener;

import app.live.overlay.TaggedCallbackAdapter;

import app.unity.bridge.UnityAidl;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONObject;

import game.BaseGame;

import tech.sud.base.utils.Utils;
import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudFSMMG;
import tech.sud.gip.core.ISudListenerNotifyStateChange;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import tech.unity3d.core.IUnityCore;

import holder.GameHolder;

public final class UnityGameImpl extends BaseGame {
    /**
     * Also used by SudListenerAdapter for its type 0 callbacks.
     */
    public static final String TAG = "SudGIP ".concat(UnityGameImpl.class.getSimpleName());
    public final SudUnityMPBridge surfaceManager;
    public final long gameId;
    public final ISudFSMMG fsmmg;
    /**
     * Stays 4 until startGame copies gameInfo.unityFrameworkType into it.
     */
    public int frameworkType = 4;
    /**
     * Set to null by destroyMG; after that the state getters return an empty string.
     */
    public GameHolder gameHolder;
    public String gameArgs = "";
    public final FrameLayout gameView;
    /**
     * Set once by destroyMG and never cleared.
     */
    public boolean isDestroyed = false;

    public UnityGameImpl(Activity activity, long j, ISudFSMMG iSudFSMMG, FrameLayout frameLayout, GameHolder gameHolder) {
        this.gameView = frameLayout;
        this.gameId = j;
        this.classes = j;
        this.fsmmg = iSudFSMMG;
        this.gameHolder = gameHolder;
        // This game is passed to the bridge, and destroyMG and reloadGame clear the bridge's
        // pending callbacks only while bridgeListener is this instance.
        this.surfaceManager = new SudUnityMPBridge(activity, frameLayout, this);
    }

    @Override
    public final boolean destroyMG() {
        String str = TAG;
        // The guard means only the first call tears anything down; every call returns true.
        if (!this.isDestroyed) {
            this.isDestroyed = true;
            SudLogger.d(str, "_destroyMGInternal");
            LogUtils.file("UnityMPRealSudFSTAPPImpl", "_destroyMGInternal");
            SudUnityMPBridge sudUnityMPBridge = this.surfaceManager;
            // A bridge whose listener is some other object keeps its pending callbacks and
            // callbackTag.
            if (sudUnityMPBridge.bridgeListener == this) {
                sudUnityMPBridge.bridgeListener = null;
                sudUnityMPBridge.pendingStateCallbacks.clear();
                sudUnityMPBridge.pendingCommandCallbacks.clear();
                sudUnityMPBridge.callbackTag = null;
            }
            sudUnityMPBridge.gameStarted = false;
            // Because destroyCalled is set, a later startGame cannot create a new surface on this
            // bridge.
            sudUnityMPBridge.destroyCalled = true;
            UnityAidl unityAidl = sudUnityMPBridge.unityBinder;
            // Each teardown step has its own try, so a failure while unregistering, destroying or
            // unbinding does not skip the later steps. The binder is then nulled and unityReady
            // cleared in all cases.
            if (unityAidl != null) {
                try {
                    unityAidl.unregisterListener(sudUnityMPBridge.unityListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sudUnityMPBridge.unityBinder.destroyMG();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    sudUnityMPBridge.activity.unbindService(sudUnityMPBridge.serviceConnection);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                sudUnityMPBridge.unityBinder = null;
                sudUnityMPBridge.unityReady = false;
            }
            String str2 = AppState.TAG;
            AppStateHolder.INSTANCE.listeners.remove(sudUnityMPBridge);
            GameHolder gameHolder = this.gameHolder;
            if (gameHolder != null) {
                // The value from fsmmgRef.get() may be null, and then onGameDestroyed is skipped.
                ISudFSMMG iSudFSMMG = (ISudFSMMG) gameHolder.fsmmgRef.get();
                if (iSudFSMMG != null) {
                    SudLogger.i(str, "onGameDestroyed");
                    iSudFSMMG.onGameDestroyed();
                }
                // The holder is dropped even when no callback ran.
                this.gameHolder = null;
            }
        }
        return true;
    }

    @Override
    public final String getGameState(String str) {
        GameHolder gameHolder = this.gameHolder;
        // There are two kinds of empty result: an empty string when no holder remains, for example
        // after destroyMG, and "{}" for an unknown state key.
        if (gameHolder == null) {
            return "";
        }
        String str2 = (String) gameHolder.gameStates.get(str);
        return str2 == null ? "{}" : str2;
    }

    @Override
    public final View getGameView() {
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "getGameView");
        SudLogger.d(TAG, "getGameView");
        return this.gameView;
    }

    @Override
    public final String getPlayerState(String str, String str2) {
        GameHolder gameHolder = this.gameHolder;
        if (gameHolder == null) {
            return "";
        }
        // The lookup has two levels, first by str and then by str2. A missing map or a missing
        // entry both give "{}", while a missing holder gives an empty string.
        Map map = (Map) gameHolder.playerStates.get(str);
        if (map == null) {
            return "{}";
        }
        String str3 = (String) map.get(str2);
        return str3 == null ? "{}" : str3;
    }

    @Override
    public final void notifyStateChange(String str, String str2, ISudListenerNotifyStateChange iSudListenerNotifyStateChange) {
        GameHolder gameHolder = this.gameHolder;
        if (gameHolder != null) {
            // The value is stored per key before sending, so it stays recorded even if the send
            // throws. Send errors are printed and never reach the caller.
            gameHolder.stateChanges.put(str, str2);
        }
        try {
            this.surfaceManager.sendAppCustomCommandEvent(str, str2, iSudListenerNotifyStateChange);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void pauseMG() {
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "pauseMG");
        SudLogger.d(TAG, "pauseMG");
        // The pause notice is sent before the bridge flags are cleared and the service is paused.
        // playMG uses the reverse order, resuming the service first and sending its notice last.
        notifyStateChange("a2ms-notify-pause-game", "{}", null);
        SudUnityMPBridge sudUnityMPBridge = this.surfaceManager;
        sudUnityMPBridge.createOnForeground = false;
        // Both flags are cleared even when no binder exists yet, in which case the method returns
        // right after.
        sudUnityMPBridge.bindEnabled = false;
        UnityAidl unityAidl = sudUnityMPBridge.unityBinder;
        if (unityAidl == null) {
            return;
        }
        try {
            unityAidl.pause();
            // setActive(false) is skipped if pause() throws, since both calls share one try.
            sudUnityMPBridge.unityBinder.setActive(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void playMG() {
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "playMG");
        SudLogger.d(TAG, "playMG");
        SudUnityMPBridge sudUnityMPBridge = this.surfaceManager;
        // The flags are set before the resume notice is sent, even when no binder is bound.
        sudUnityMPBridge.createOnForeground = true;
        sudUnityMPBridge.bindEnabled = true;
        UnityAidl unityAidl = sudUnityMPBridge.unityBinder;
        if (unityAidl != null) {
            try {
                unityAidl.resume();
                sudUnityMPBridge.unityBinder.setActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyStateChange("a2ms-notify-resume-game", "{}", null);
    }

    @Override
    public final void pushAudio(ByteBuffer byteBuffer, int i) {
    }

    /**
     * Nothing is sent or recorded for pushed audio.
     */
    @Override
    public final void reloadGame(GameInfo gameInfo, String str) {
        // Performs the same service teardown as destroyMG, but leaves bridgeListener,
        // destroyCalled, the app-state registration and gameHolder as they are.
        if (!this.isDestroyed) {
            LogUtils.file("UnityMPRealSudFSTAPPImpl", "exeCommonGameReload");
            SudUnityMPBridge sudUnityMPBridge = this.surfaceManager;
            if (sudUnityMPBridge.bridgeListener == this) {
                sudUnityMPBridge.pendingStateCallbacks.clear();
                sudUnityMPBridge.pendingCommandCallbacks.clear();
                sudUnityMPBridge.callbackTag = null;
            }
            sudUnityMPBridge.gameStarted = false;
            UnityAidl unityAidl = sudUnityMPBridge.unityBinder;
            if (unityAidl != null) {
                try {
                    unityAidl.unregisterListener(sudUnityMPBridge.unityListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sudUnityMPBridge.unityBinder.destroyMG();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    sudUnityMPBridge.activity.unbindService(sudUnityMPBridge.serviceConnection);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                sudUnityMPBridge.unityBinder = null;
                sudUnityMPBridge.unityReady = false;
            }
            // If the bridge still has a surface from an earlier start, startGame takes its rebind
            // branch rather than building a new surface.
            startGame(gameInfo, str);
        }
    }

    @Override
    public final void setRenderListener(LoadStats loadStats) {
        this.surfaceManager.loadStats = loadStats;
    }

    @Override
    public final void startGame(GameInfo gameInfo, String str) {
        String str2 = TAG;
        SudLogger.d(str2, "_startGame");
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "_startGame");
        // After destroyMG, startGame only logs and returns.
        if (this.isDestroyed) {
            SudLogger.d(str2, "_startGame intecept _isCalledDestroyMG");
            LogUtils.file("UnityMPRealSudFSTAPPImpl", "_startGame intecept _isCalledDestroyMG");
            return;
        }
        String str3 = gameInfo.etCorePath;
        // getUnityVersion loads the dex once for each of these two log lines, and a failed lookup
        // prints as null.
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "ut dynamic version:" + getUnityVersion(str3));
        SudLogger.d(str2, "ut dynamic version:" + getUnityVersion(str3));
        this.frameworkType = gameInfo.unityFrameworkType;
        this.gameArgs = str;
        TaggedCallbackAdapter taggedCallbackAdapter = new TaggedCallbackAdapter(2, this);
        SudUnityMPBridge sudUnityMPBridge = this.surfaceManager;
        // If the bridge has already loaded the game, the new callback gets onGameObjectReady at
        // once, before it is installed as callbackTag.
        if (sudUnityMPBridge.gameLoaded) {
            taggedCallbackAdapter.onGameObjectReady();
        }
        sudUnityMPBridge.callbackTag = taggedCallbackAdapter;
        sudUnityMPBridge.gameStarted = true;
        sudUnityMPBridge.startParams = gameInfo.etCorePath;
        // A bridge that already has a surface only rebinds the Unity service, and a bridge that
        // was destroyed without one does nothing. Only the remaining case builds a new surface.
        if (sudUnityMPBridge.destroyCalled || sudUnityMPBridge.gameStateListener != null) {
            SudLogger.d(SudUnityMPBridge.TAG, "createUnitySurfaceView intecept _isCalledDestroyMG:" + sudUnityMPBridge.destroyCalled + " mSudUnitySurfaceView:" + sudUnityMPBridge.gameStateListener);
            LogUtils.file("SudUnityMPBridgeMgr", "createUnitySurfaceView intecept _isCalledDestroyMG:" + sudUnityMPBridge.destroyCalled + " mSudUnitySurfaceView:" + sudUnityMPBridge.gameStateListener);
            if (sudUnityMPBridge.gameStateListener != null) {
                sudUnityMPBridge.bindUnityService();
                return;
            }
            return;
        }
        SudLogger.d(SudUnityMPBridge.TAG, "createUnitySurfaceView");
        LogUtils.file("SudUnityMPBridgeMgr", "createUnitySurfaceView");
        GameStateListener gameStateListener = new GameStateListener(sudUnityMPBridge.activity);
        sudUnityMPBridge.gameStateListener = gameStateListener;
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService("window");
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // The surface is moved right by the display's full real width, for example 1080 px on a
        // 1080-wide screen.
        gameStateListener.setTranslationX(point.x);
        sudUnityMPBridge.gameStateListener.setOnSudUnitySurfaceListener(new DorveBexAdapter(sudUnityMPBridge));
        sudUnityMPBridge.gameStateListener.getHolder().addCallback(new SurfaceCallbackAdapter(0, sudUnityMPBridge));
        // Index 0 places the surface beneath the container's other children, and MATCH_PARENT
        // makes it fill the container.
        sudUnityMPBridge.containerView.addView(sudUnityMPBridge.gameStateListener, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sudUnityMPBridge.gameStateListener.requestFocus();
    }

    @Override
    public final void startMG() {
        // startMG only logs, and stopMG below does the same; neither touches the bridge.
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "startMG");
        SudLogger.d(TAG, "startMG");
    }

    @Override
    public final void stopMG() {
        LogUtils.file("UnityMPRealSudFSTAPPImpl", "stopMG");
        SudLogger.d(TAG, "stopMG");
    }

    @Override
    public final void updateCode(String str, ISudListenerNotifyStateChange iSudListenerNotifyStateChange) {
        if (!this.isDestroyed) {
            GameHolder gameHolder = this.gameHolder;
            if (gameHolder != null) {
                // The code is stored on the holder even if building the reply then fails.
                gameHolder.code = str;
            }
            String str2 = "";
            try {
                // For code abc, the payload holds ret_code 0, ret_msg "success" and code "abc". If
                // building it throws, an empty string is sent instead.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("ret_code", 0);
                jSONObject.put("ret_msg", "success");
                jSONObject.put("code", str);
                str2 = jSONObject.toString();
            } catch (Exception e) {
                SudLogger.e(TAG, e.toString());
            }
            notifyStateChange("a2ms-update-code", str2, iSudListenerNotifyStateChange);
        }
    }

    /**
     * Loads unity-dex.jar from the given directory with a new DexClassLoader, using that same
     * directory for optimized output and native libraries. It then creates
     * tech.unity3d.core.UnityCoreImpl through its no-argument constructor and returns
     * getVersion(). Any throwable, such as a missing file or class, is printed and gives null.
     */
    public static String getUnityVersion(String str) {
        try {
            return ((IUnityCore) new DexClassLoader(str + File.separator + "unity-dex.jar", str, str, UnityGameImpl.class.getClassLoader()).loadClass("tech.unity3d.core.UnityCoreImpl").getConstructor(null).newInstance(null)).getVersion();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    public final void reloadMG() {
    }
}
