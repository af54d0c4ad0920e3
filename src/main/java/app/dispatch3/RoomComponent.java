/*
 * Holds the room media objects for one user: the application context, the logged-in user's ID read
 * once at construction, the shared TUIRoomEngine and its TRTCCloud, a MediaStateStore, and a
 * UserMediaStateObserver bound to this instance. The observer reads userId and stateStore through
 * its back reference, so all of these are assigned before it is built.
 */
package app.dispatch3;

import app.core.MediaStateStore;
import app.http.cache.NetworkStatusCallback;
import logging.Logger2;
import loginext.LoginStoreExt;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.trtc.TRTCCloud;

import kotlinx.coroutines.Job;

import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

/**
 * 房间媒体组件
 *
 * 持有：
 * - 应用 Context 与当前登录用户的 ID
 * - TRTCCloud 与 TUIRoomEngine 实例
 * - 麦克风/摄像头状态
 * - 监听当前用户音视频状态的观察者
 */
public final class RoomComponent {

  public final Context appContext;
  public final String userId;
  public final TRTCCloud trtcCloud;
  public final TUIRoomEngine roomEngine;
  public final MediaStateStore stateStore = new MediaStateStore();
  public final Logger2 logger = new Logger2("KitComponent", "NetworkInfoService");
  public final UserMediaStateObserver observer;
  
  // 网络监测相关
  public NetworkStatusCallback networkMonitor;
  public Job refreshJob;
  public long badNetworkTime = 0L;


  public RoomComponent(Context context) {
    // Storing the application context rather than the passed one keeps the component from holding
    // a shorter-lived context such as an Activity.
    this.appContext = context.getApplicationContext();
    
    UserProfile profile = (UserProfile) LoginStoreExt.getLoginUser(LoginStore.shared);
    String profileUserId = profile != null ? profile.getUserID() : null;
    // With no logged-in profile, or a profile with no ID, userId becomes an empty string, so it is
    // never null.
    this.userId = profileUserId != null ? profileUserId : "";
    // Both fields come from the same shared engine, so trtcCloud is that engine's own TRTC
    // instance.
    this.trtcCloud = TUIRoomEngine.sharedInstance().getTRTCCloud();
    this.roomEngine = TUIRoomEngine.sharedInstance();
    
    // Built last because the observer reads userId and stateStore through this reference while
    // handling callbacks.
    this.observer = new UserMediaStateObserver(this);
  }

}
