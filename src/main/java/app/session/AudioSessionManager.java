/*
 * Keeps one room audio session per process in static volatile fields. release() cancels the
 * pending cleanup task, clears all fields, releases the session, and then stops the audio
 * foreground service and resets the effect and device stores. Each field is volatile but written
 * separately, so isSessionActive and isCurrentRoom read each field on its own and return a
 * point-in-time answer.
 */
package app.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;

import app.beauty.DeferredTask;

import app.util5.StringUtils;
import app.util5.StringUtils2;

import io.trtc.tuikit.atomicx.common.foregroundservice.AudioForegroundService;
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;

import room.session.RoomSession;
import kotlin.ResultKt;

/**
 * 进程级的房间音频会话状态。
 *
 * 保存当前会话、房间 ID、用户 ID 与令牌；release() 清空这些状态、释放会话，
 * 并停止音频前台服务、重置音效与设备状态。
 */
public abstract class AudioSessionManager {

  /**
   * Bound to the main looper; release() removes cleanupTask from this handler's queue.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public static volatile RoomSession currentSession;

  public static volatile int generation = 0;

  public static volatile boolean active = false;
  public static volatile String roomId = null;
  /** The session room's name, which the floating room window shows before RoomManager's. */
  public static volatile String roomName = null;
  public static volatile String userId = null;
  public static volatile String tokenText = null;

  // release() 时会从 mainHandler 上移除的任务
  public static final DeferredTask cleanupTask = new DeferredTask(3);

  /** 取消待执行的任务，清空会话状态并释放会话。 */
  public static void release() {
    mainHandler.removeCallbacks(cleanupTask);

    // The session is copied into a local before the fields are cleared, so readers see the cleared
    // state before that session's release() runs.
    RoomSession sessionToRelease = currentSession;

    active = false;
    roomId = null;
    roomName = null;
    userId = null;
    tokenText = null;
    currentSession = null;

    // When no session is held, this is null and the step is skipped; a second release() call takes
    // this path.
    if (sessionToRelease != null) {
      sessionToRelease.release();
    }

    // 停止音频前台服务并重置音效与设备状态。
    try {
      Context appContext = ContextProvider.getApplicationContext();
      // Without an application context, the service stop and the store resets are skipped.
      if (appContext != null) {
        AudioForegroundService.Companion.stop(appContext);
        AudioEffectStore.Companion.shared().reset();
        DeviceStore.Companion.shared().reset();
      }
    } catch (Throwable t) {
      ResultKt.createFailure(t);
    }
  }

  /** 快照：会话是否活跃且房间 ID 非空白？ */
  public static boolean isSessionActive() {
    // All three must hold: the active flag, a session, and a room ID that is not blank.
    if (active && currentSession != null) {
      String currentRoomId = roomId;
      return currentRoomId != null && !StringUtils2.isBlank(currentRoomId);
    }
    return false;
  }

  /**
   * 去除首尾空白后的 [targetRoomId] 非空、等于当前房间 ID 且存在会话时返回 true。
   */
  public static boolean isCurrentRoom(String targetRoomId) {
    // Only the argument is trimmed: " abc " matches a stored "abc", but a stored " abc" matches
    // nothing. A null or empty argument gives false.
    String trimmed = targetRoomId != null ? StringUtils.trim(targetRoomId).toString() : null;
    return trimmed != null && !trimmed.isEmpty()
      && trimmed.equals(roomId)
      && currentSession != null;
  }
}
