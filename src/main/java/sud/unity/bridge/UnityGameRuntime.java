/*
 * Hosts a Unity game inside a host FrameLayout, using the single Unity player view held by
 * UnityViewManager, and sends app-to-game state messages through the UnityBridgeMgr singleton with
 * UnitySendMessage. startGame makes this runtime the bridge owner and clears the bridge's queues.
 * It then either schedules creation of the shared view or reuses it, and runs the created callback
 * at once or when the bridge reports the game object ready. reloadGame and destroyMG share a
 * teardown: notify destroy, detach the focus listener, release the bridge only if this runtime
 * still owns it, restore the view context, then pause and unparent the view. reloadGame then
 * starts again, while destroyMG sets the destroyed flag and reports onGameDestroyed. State getters
 * read cached maps from the GameSession.
 */
package sud.unity.bridge;

import app.background.BackgroundTask;

import flyController.IdCounter;

import lifecycleObserver.LoadStats;

import app.report.ReportUtils;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONObject;

import auctionPanel.ArtCanvas;

import tech.sud.base.utils.Utils;
import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudFSMMG;
import tech.sud.gip.core.ISudListenerNotifyStateChange;
import tech.sud.gip.engine.hub.real.unity.activity.SudUnityPlayerActivity;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import tech.unity3d.core.IUnityCore;

import dorvebex.SurfaceCallbackAdapter;

import messageListener.SurfaceCallbackHolder;
import messageListener.UnityViewManager;
import messageListener.UnityViewCreatedListener;

import dialog.DeviceIdHolder;

import app.dispatch5.MultiTypeCallback;

import manager.UnityBridgeMgr;

import sud.SudListenerAdapter;

import session.GameSession;

import failures.ErrorFormatter;

public final class UnityGameRuntime extends ArtCanvas {
   public static final String TAG = "SudGIP " + UnityGameRuntime.class.getSimpleName();
   public final Activity activity;
   public final FrameLayout container;
   /**
    * Set in the reuse path of startGame; teardown nulls its callback so that surface events stop
    * reaching this runtime.
    */
   public SurfaceCallbackHolder cachedView;
   /**
    * Nulled by destroyMG; while null, getGameState and getPlayerState return "" and
    * notifyStateChange skips caching.
    */
   public GameSession gameContext;
   public SurfaceCallbackHolder unityView;
   public LoadStats listener;
   /**
    * One-way flag: once true, startGame, reloadGame and updateCode return without effect, and
    * destroyMG returns true at once.
    */
   public boolean destroyed = false;
   public final ISudFSMMG fsmmg;
   public final long mgId;
   /**
    * Sent with gamePath in the destroy notification payload.
    */
   public int unityFrameworkType = 4;
   public String gamePath = "";
   /**
    * Installed on the shared view in startGame.
    */
   public final SurfaceCallbackAdapter surfaceCallback = new SurfaceCallbackAdapter(2, this);

   public UnityGameRuntime(Activity activity, long mgId, ISudFSMMG fsmmg, FrameLayout container, GameSession gameContext) {
      this.activity = activity;
      this.container = container;
      this.mgId = mgId;
      this.fsmmg = fsmmg;
      this.gameContext = gameContext;
   }

   // Loads the Unity core shipped as a dex next to the game and asks it for its version.
   public static String loadUnityVersion(String corePath) {
      // Any Throwable, such as a missing jar or class, yields null. A null corePath is
      // concatenated as the text "null", so the path cannot resolve and the method returns null.
      // corePath serves as both the optimized-dex directory and the native library path.
      try {
         String dexPath = corePath + File.separator + "unity-dex.jar";
         DexClassLoader classLoader = new DexClassLoader(dexPath, corePath, corePath, UnityGameRuntime.class.getClassLoader());
         Object core = classLoader.loadClass("tech.unity3d.core.UnityCoreImpl").getConstructor(null).newInstance(null);
         return ((IUnityCore)core).getVersion();
      } catch (Throwable e) {
         e.printStackTrace();
         return null;
      }
   }

   // Puts the Unity view into the container (shifted off screen by the display width) and resumes it.
   public static void attachUnityView(UnityGameRuntime runtime, SurfaceCallbackHolder view) {
      runtime.unityView = view;
      WindowManager windowManager = (WindowManager)Utils.getApp().getSystemService("window");
      Point displaySize = new Point();
      windowManager.getDefaultDisplay().getRealSize(displaySize);
      // Shifts the view right by the full real display width, e.g. 1080 on a 1080-pixel-wide
      // display, so its left edge sits at the screen's right border.
      view.setTranslationX(displaySize.x);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      FrameLayout container = runtime.container;
      // Index 0 puts the Unity view beneath any other children of the container.
      container.addView(view, 0, params);
      ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
      UnityViewManager viewManager = UnityViewManager.instance;
      // Removing before adding keeps the singleton listener registered once on this tree, even
      // when the view is attached again.
      viewTreeObserver.removeOnWindowFocusChangeListener(viewManager);
      container.getViewTreeObserver().addOnWindowFocusChangeListener(viewManager);
      view.requestFocus();
      // Resume and focus go to the manager's shared view rather than the parameter, and each is
      // skipped when that view is null.
      UnityPlayer player = viewManager.unityView;
      if (player != null) {
         player.resume();
      }

      UnityPlayer focusedPlayer = viewManager.unityView;
      if (focusedPlayer != null) {
         focusedPlayer.windowFocusChanged(true);
      }
   }

   @Override
   public final void setListener(LoadStats listener) {
      this.listener = listener;
   }

   @Override
   public final void startGame(GameInfo gameInfo, String extra) {
      String startLog = "_startGame";
      LogUtils.file("UnityRealSudFSTAPPImpl", startLog);
      SudLogger.d(UnityGameRuntime.TAG, startLog);
      // A destroyed runtime ignores start requests.
      if (!this.destroyed) {
         StringBuilder versionLog;
         String corePath;
         if (gameInfo == null) {
            corePath = null;
         } else {
            corePath = gameInfo.etCorePath;
         }

         versionLog = new StringBuilder("ut dynamic version:");
         // The version is loaded twice, once for the file log and once for logcat, and each load
         // builds a fresh class loader.
         String version = UnityGameRuntime.loadUnityVersion(corePath);
         versionLog.append(version);
         LogUtils.file("UnityRealSudFSTAPPImpl", versionLog.toString());
         versionLog = new StringBuilder("ut dynamic version:");
         version = UnityGameRuntime.loadUnityVersion(corePath);
         versionLog.append(version);
         SudLogger.d(UnityGameRuntime.TAG, versionLog.toString());
         UnityBridgeMgr bridgeMgr = UnityBridgeMgr.instance;
         // This runtime takes over the bridge; callbacks, pending entries and any ready callback
         // left by a previous runtime are discarded.
         bridgeMgr.runtime = this;
         bridgeMgr.callbacks.clear();
         bridgeMgr.pending.clear();
         bridgeMgr.readyCallback = null;
         UnityViewManager viewManager = UnityViewManager.instance;
         DeviceIdHolder createdCallback = new DeviceIdHolder(this, gameInfo, extra);
         SudLogger.d(UnityViewManager.TAG, "createUnityView");
         SurfaceCallbackHolder existingView = viewManager.unityView;
         Activity hostActivity = this.activity;
         // First use: the activity's static listener is registered and view creation is posted to
         // the UI thread. The posted task is also stored as pendingRunnable so teardown can drop
         // it, and this method returns without attaching anything.
         if (existingView == null) {
            SudUnityPlayerActivity.onUnityViewCreatedListener = new UnityViewCreatedListener(viewManager, hostActivity, createdCallback);
            hostActivity.runOnUiThread(viewManager.pendingRunnable = new BackgroundTask(viewManager, hostActivity, corePath, 7));
            return;
         }

         // Reuse: the saved application context lets teardown switch the view back, and the view
         // is moved to the host activity.
         viewManager.appContext = hostActivity.getApplicationContext();
         viewManager.unityView.setContextByReflect(hostActivity);
         View currentView = viewManager.unityView;
         // An Android view can have only one parent, so the view must leave its old container
         // before addView in attachUnityView.
         if (currentView != null && currentView.getParent() != null) {
            ViewGroup parent = (ViewGroup)viewManager.unityView.getParent();
            if (parent != null) {
               parent.removeView(viewManager.unityView);
            }
         }

         SurfaceCallbackHolder view = viewManager.unityView;
         LogUtils.file("UnityRealSudFSTAPPImpl", "onCreateUnityView");
         SudLogger.d(UnityGameRuntime.TAG, "onCreateUnityView");
         // Checked again because the runtime may have been destroyed since the first check.
         if (!this.destroyed) {
            this.cachedView = view;
            view.setSurfaceCallback(this.surfaceCallback);
            attachUnityView(this, view);
            MultiTypeCallback readyCallback = new MultiTypeCallback(27, createdCallback);
            // If the game object is already ready, the callback runs now and the slot stays empty;
            // otherwise the bridge keeps it to run later.
            if (bridgeMgr.gameObjectReady) {
               readyCallback.execute();
               bridgeMgr.readyCallback = null;
               return;
            }

            bridgeMgr.readyCallback = readyCallback;
         }
      }
   }

   @Override
   public final void reloadGame(GameInfo gameInfo, String extra) {
      // Unlike destroyMG, reload leaves destroyed false and keeps gameContext, so the startGame
      // call at the end proceeds.
      if (!this.destroyed) {
         String reloadLog = "exeCommonGameReload";
         LogUtils.file("UnityRealSudFSTAPPImpl", reloadLog);
         SurfaceCallbackHolder view = this.cachedView;
         if (view != null) {
            view.callback = null;
         }

         // The destroy message is sent while the bridge still points at this runtime, before the
         // release below.
         this.notifyDestroyGame();
         this.container.getViewTreeObserver().removeOnWindowFocusChangeListener(UnityViewManager.instance);
         UnityBridgeMgr bridgeMgr = UnityBridgeMgr.instance;
         // Releases the bridge only if no other runtime has claimed it since, so another runtime's
         // callbacks are not wiped.
         if (bridgeMgr.runtime == this) {
            bridgeMgr.runtime = null;
            bridgeMgr.callbacks.clear();
            bridgeMgr.pending.clear();
            bridgeMgr.readyCallback = null;
         }

         UnityViewManager viewManager = UnityViewManager.instance;
         viewManager.pendingRunnable = null;
         if (viewManager.unityView != null) {
            // Switches the shared view back to the context saved in startGame's reuse path, then
            // forgets that context.
            viewManager.unityView.setContextByReflect(viewManager.appContext);
            viewManager.appContext = null;
         }

         if (viewManager.unityView != null) {
            viewManager.unityView.windowFocusChanged(false);
         }

         if (viewManager.unityView != null) {
            viewManager.unityView.pause();
         }

         if (viewManager.unityView != null && viewManager.unityView.getParent() != null) {
            ViewParent parent = viewManager.unityView.getParent();
            if (parent != null) {
               ((ViewGroup)parent).removeView(viewManager.unityView);
            }
         }

         // Restarts with the new game info, reusing the now-detached shared view.
         this.startGame(gameInfo, extra);
      }
   }

   @Override
   public final boolean destroyMG() {
      // Repeated calls are no-ops that still report true.
      if (this.destroyed) {
         return true;
      } else {
         // Set before the teardown, so any call made during it sees the runtime as destroyed.
         this.destroyed = true;
         String destroyLog = "_destroyMGInternal";
         SudLogger.d(UnityGameRuntime.TAG, destroyLog);
         LogUtils.file("UnityRealSudFSTAPPImpl", destroyLog);
         SurfaceCallbackHolder view = this.cachedView;
         if (view != null) {
            view.callback = null;
         }

         this.notifyDestroyGame();
         this.container.getViewTreeObserver().removeOnWindowFocusChangeListener(UnityViewManager.instance);
         UnityBridgeMgr bridgeMgr = UnityBridgeMgr.instance;
         if (bridgeMgr.runtime == this) {
            bridgeMgr.runtime = null;
            bridgeMgr.callbacks.clear();
            bridgeMgr.pending.clear();
            bridgeMgr.readyCallback = null;
         }

         UnityViewManager viewManager = UnityViewManager.instance;
         viewManager.pendingRunnable = null;
         if (viewManager.unityView != null) {
            viewManager.unityView.setContextByReflect(viewManager.appContext);
            viewManager.appContext = null;
         }

         if (viewManager.unityView != null) {
            viewManager.unityView.windowFocusChanged(false);
         }

         if (viewManager.unityView != null) {
            viewManager.unityView.pause();
         }

         if (viewManager.unityView != null && viewManager.unityView.getParent() != null) {
            ViewParent parent = viewManager.unityView.getParent();
            if (parent != null) {
               ((ViewGroup)parent).removeView(viewManager.unityView);
            }
         }

         if (this.gameContext != null) {
            // The session holds the game callback through a reference that can be empty; in that
            // case onGameDestroyed is skipped, but the context is still cleared.
            ISudFSMMG gameFsmmg = (ISudFSMMG)this.gameContext.fsmmgRef.get();
            if (gameFsmmg != null) {
               String destroyedLog = "onGameDestroyed";
               SudLogger.i(UnityGameRuntime.TAG, destroyedLog);
               gameFsmmg.onGameDestroyed();
            }

            this.gameContext = null;
         }

         return true;
      }
   }

   public final void notifyDestroyGame() {
      String destroyLog = "notifyDestroyGame";
      LogUtils.file("UnityRealSudFSTAPPImpl", destroyLog);
      SudLogger.d(UnityGameRuntime.TAG, destroyLog);
      // If building the JSON fails, the destroy message still goes out with an empty payload.
      String payload = "";

      StringBuilder logBuilder;
      String tag;
      try {
         JSONObject json = new JSONObject();
         // The payload carries mgId, unityFrameworkType and gamePath, e.g. mgId 42 with type 4 and
         // an empty path.
         json.put("mgId", this.mgId);
         json.put("unityFrameworkType", this.unityFrameworkType);
         json.put("gamePath", this.gamePath);
         payload = json.toString();
      } catch (Exception e) {
         tag = UnityGameRuntime.TAG;
         logBuilder = new StringBuilder();
         logBuilder.append(e.toString());
         SudLogger.e(tag, logBuilder.toString());
      }

      String stateLog = "notifyDestroyGame kApp2MgStateNotifyDestroyGame";
      LogUtils.file("UnityRealSudFSTAPPImpl", stateLog);
      tag = UnityGameRuntime.TAG;
      logBuilder = new StringBuilder();
      logBuilder.append("notifyDestroyGame kApp2MgStateNotifyDestroyGame");
      SudLogger.d(tag, logBuilder.toString());
      // The callback is a fresh adapter, so the result of the destroy notification is not reported
      // to any caller.
      this.notifyStateChange("a2ms-notify-destroy-game", payload, new SudListenerAdapter(2));
   }

   @Override
   public final String getGameState(String state) {
      String empty = "";
      // "" means no session, while "{}" means a session that has no value for this state.
      if (this.gameContext == null) {
         return empty;
      } else {
         String value = (String)this.gameContext.stateMap.get(state);
         if (value == null) {
            value = "{}";
         }

         return value;
      }
   }

   @Override
   public final View getGameView() {
      String viewLog = "Unity runtime";
      LogUtils.file("UnityRealSudFSTAPPImpl", viewLog);
      SudLogger.d(UnityGameRuntime.TAG, viewLog);
      // Returns the host container, which holds the Unity view once it is attached.
      return this.container;
   }

   @Override
   public final String getPlayerState(String userId, String state) {
      String empty = "";
      if (this.gameContext == null) {
         return empty;
      } else {
         // Two-level lookup: first by user, then by state. A missing level at either step yields
         // "{}", and the userId parameter is reused to hold the result.
         Map playerStates = (Map)this.gameContext.playerStateMap.get(userId);
         if (playerStates == null) {
            userId = "{}";
            return userId;
         } else {
            String value = (String)playerStates.get(state);
            if (value != null) {
               userId = value;
            } else {
               userId = "{}";
            }

            return userId;
         }
      }
   }

   @Override
   public final void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange callback) {
      // The state is cached in the session before any check, so it is recorded even when the send
      // below fails.
      if (this.gameContext != null) {
         this.gameContext.pendingStates.put(state, dataJson);
      }

      UnityBridgeMgr bridgeMgr = UnityBridgeMgr.instance;
      String bridgeTag = UnityBridgeMgr.TAG;
      SudLogger.d(bridgeTag, "sendAppCustomCommandEvent");
      // An off-UI-thread call is only logged; execution continues.
      if (!ThreadUtils.checkUIThread()) {
         SudLogger.e(bridgeTag, "sendAppCustomCommandEvent, please call in UI/Main Thread");
      }

      // Before the game object is ready, nothing is sent: a supplied callback gets onFailure with
      // -1, otherwise only a log line is written.
      if (!bridgeMgr.gameObjectReady) {
         LogUtils.file("SudDorveBexMgr", "error sendAppCustomCommandEvent _sudMGSDKGameObjectReady state:" + state + "  dataJson:" + dataJson);
         if (callback != null) {
            callback.onFailure(-1, ErrorFormatter.format("SudMGSDK GameObject not ready"));
            return;
         }

         SudLogger.d(bridgeTag, "SudMGSDK GameObject not ready");
         return;
      }

      if (!bridgeMgr.checkMG()) {
         LogUtils.file("SudDorveBexMgr", "error sendAppCustomCommandEvent checkMG  _sudDorveBexListener:" + bridgeMgr.runtime + "  state:" + state + "  dataJson:" + dataJson);
         if (callback != null) {
            callback.onFailure(-1, ErrorFormatter.format("please call init"));
            return;
         }

         SudLogger.w(bridgeTag, "please call init");
         return;
      }

      IdCounter idCounter = bridgeMgr.idCounter;
      // Each message takes the next id, e.g. lastId 7 gives ctx_id 8. The callback is stored under
      // that id in bridgeMgr.callbacks.
      long ctxId = idCounter.lastId + 1L;
      idCounter.lastId = ctxId;
      if (callback != null) {
         bridgeMgr.callbacks.put(ctxId, callback);
      }

      String message = "";
      try {
         // data_json is added as a string value, so a JSON payload travels as escaped text inside
         // the outer object.
         JSONObject json = new JSONObject();
         json.put("ctx_id", ctxId);
         json.put("state", state);
         json.put("data_json", dataJson);
         message = json.toString();
      } catch (Exception ignored) {
         // a payload that cannot be built is sent as an empty message
      }

      // Without a shared view nothing is sent.
      if (UnityViewManager.instance.unityView != null) {
         ReportUtils.writeLog("unitySendMessage data:", message, "SudUnityPlayerMgr");
         UnityPlayer.UnitySendMessage("SudMGSDK", "OnAppCustomCommandEvent", message);
      }
   }

   @Override
   public final void pauseMG() {
      String pauseLog = "pauseMG";
      LogUtils.file("UnityRealSudFSTAPPImpl", pauseLog);
      SudLogger.d(UnityGameRuntime.TAG, pauseLog);
      // Pause notifies the game first and then pauses the view; playMG does the reverse, resuming
      // before notifying.
      this.notifyStateChange("a2ms-notify-pause-game", "{}", (ISudListenerNotifyStateChange)null);
      UnityViewManager viewManager = UnityViewManager.instance;
      if (viewManager.unityView != null) {
         viewManager.unityView.pause();
      }
   }

   @Override
   public final void playMG() {
      String playLog = "playMG";
      LogUtils.file("UnityRealSudFSTAPPImpl", playLog);
      SudLogger.d(UnityGameRuntime.TAG, playLog);
      UnityViewManager viewManager = UnityViewManager.instance;
      if (viewManager.unityView != null) {
         viewManager.unityView.resume();
      }

      this.notifyStateChange("a2ms-notify-resume-game", "{}", (ISudListenerNotifyStateChange)null);
   }

   @Override
   public final void pushAudio(ByteBuffer buffer, int length) {
   }

   @Override
   public final void reloadMG() {
   }

   @Override
   public final void startMG() {
      String startLog = "startMG";
      LogUtils.file("UnityRealSudFSTAPPImpl", startLog);
      SudLogger.d(UnityGameRuntime.TAG, startLog);
      UnityViewManager viewManager = UnityViewManager.instance;
      if (viewManager.unityView != null) {
         viewManager.unityView.resume();
      }
   }

   @Override
   public final void stopMG() {
      String stopLog = "stopMG";
      LogUtils.file("UnityRealSudFSTAPPImpl", stopLog);
      SudLogger.d(UnityGameRuntime.TAG, stopLog);
   }

   @Override
   public final void updateCode(String code, ISudListenerNotifyStateChange callback) {
      // Ignored once destroyed; the callback is not invoked.
      if (this.destroyed) {
         return;
      }

      String fallback = "";
      if (this.gameContext != null) {
         // The session keeps the raw code, while the game receives it wrapped.
         this.gameContext.code = code;
      }

      try {
         // For code "abc" the message is a success object with ret_code 0, ret_msg "success" and
         // code "abc". If building it fails, an empty string is sent instead.
         JSONObject json = new JSONObject();
         json.put("ret_code", 0);
         json.put("ret_msg", "success");
         json.put("code", code);
         code = json.toString();
      } catch (Exception e) {
         String tag = TAG;
         StringBuilder logBuilder = new StringBuilder();
         logBuilder.append(e.toString());
         SudLogger.e(tag, logBuilder.toString());
         code = fallback;
      }

      this.notifyStateChange("a2ms-update-code", code, callback);
   }
}
