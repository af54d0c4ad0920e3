/*
 * One class serves as the callback for many unrelated interfaces, and the int type plus the
 * untyped target fixed at construction decide what each callback does. Most methods cast target to
 * the one class they expect, so an instance works only for the callbacks whose target class
 * matches what it was built with; a mismatch fails with ClassCastException. Only a(), onError,
 * onSuccess(Object) and toString branch on type. Results from network, speech, game and camera
 * callbacks are forwarded to the target, and often posted to a UI thread or handler.
 */
package aiagent;

import aihttp.PendingJoin;

import asr.AsrSession;

import speech.DyCallState;
import speech.AsrMetrics;

import live.audience.AudienceHostRef;

import coil.disk.DiskCache;
import coil.disk.DiskLruCache;
import coil.disk.DiskSnapshots;

import camera.CameraCallback;
import app.face.camera.CameraController;

import canvas.ArtCanvas;

import app.inbox.ChatMessageRenderer;
import chat.MessageListRunnable;
import app.inbox.SeatFlowMapper;

import kotlin.jvm.internal.Intrinsics;

import lanritor.LanriTorManager;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import control.ControllerTask;

import kotlin.coroutines.Continuation;

import app.core2.TaggedDispatcher;

import effects.EffectListener;

import app.tasks.ApplyEntryJob;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import app.dispatch.RunnableTask;

import app.face.callback.FaceVerifyController;

import faceverify.k_2;

import app.obvaria.Flow;
import app.obvaria.ValueFlow;
import app.obvaria.FlowCollector;

import fragments.FragmentListener;

import animators.InfoStage;

import app.gift.video.GiftVideoController;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import insets.InsetsListener;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import lifecycle.Lifecycle;

import listeners.StateListener;

import app.live.useractions.MemberViewModel;

import image.lifecycle.PageCallback;

import playback.PlaybackController;

import report.ReportExecutors;

import reporting.ReportConfig;

import app.gift.effect.SwitchRunnable;

import runtime.DefaultRuntimeLoader;

import runtimeext.ExtendedRuntimeLoader;

import sources.ResultSource;

import sse.SseLineRunnable;

import state.StateNotifier;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.background.BackgroundTask;
import app.background.EditSession;

import app.beauty.ToastRunnable;

import app.dispatch5.MultiTypeCallback;

import kotlin.Unit;

import app.report.AppUtils2;
import app.report.ConfigUtils;
import app.report.ReportUtils;

import callbacks.ValueListener;

import app.verify.VerifyManager;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.support.TaskRunnable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tech.sud.gip.asr.base.utils.ByteArrayBlockingQueue;
import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudListenerGetMGInfo;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.widget.AccessibilityViewAction;
import androidx.viewpager2.widget.ViewPager2;

import com.veldavan.toyger.base.face.ToygerPairFaceInfo;
import com.ss.android.melrevan.activity.MelreVanH5Activity;
import com.tencent.imsdk.v2.V2TIMFollowInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;

public final class TaskCallback
  implements ResultSource, ISudListenerGetMGInfo, FragmentListener, LanriTorManager, StateListener, ArtCanvas, V2TIMValueCallback, k_2, Callback, EffectListener, PageCallback, CameraCallback, AccessibilityViewAction, ValueListener, com.ss.android.melrevan.views.RetainDialogListener, Lifecycle, Flow, app.gift.svga.AnimationCallback
{
  public static final int TYPE_DEFAULT = 0;
  
  /**
   * The object each callback casts and acts on; the int-only constructor creates it, the other
   * constructors take it from the caller.
   */
  public Object target;
  
  /**
   * Chooses the branch in the switches below; numbers that are not listed fall to each switch's
   * default branch.
   */
  public final int type;
  
  /**
   * Stores the pair as given; nothing checks that the target's class suits the type.
   */
  public TaskCallback(int paramInt, Object paramObject) {
    this.type = paramInt;
    this.target = paramObject;
  }
  
  /**
   * Type 18 wrapper around a view's soft keyboard: androidx's keyboard controller, which picks
   * its API 30 or older implementation itself.
   */
  public TaskCallback(View paramView) {
    this.type = 18;
    this.target = new SoftwareKeyboardControllerCompat(paramView);
  }
  
  /**
   * Type 9 posts a null bitmap when a dispatcher is present. Type 12 uploads with null data and 0
   * as the second value. Every other type expects a MelreVanH5Activity target.
   */
  @Override
  public final void a() {
    switch (this.type) {
      case 9: {
        TaggedDispatcher taggedDispatcher = (TaggedDispatcher)this.target;
        if (taggedDispatcher != null)
          taggedDispatcher.postBitmap(null); 
        return;
      }
      case 12:
        ((BackgroundTask)this.target).uploadFaceCollect((String)null, 0);
        return;
      default:
        ((MelreVanH5Activity)this.target).leavePage();
        return;
    } 
  }
  
  /**
   * Moves the controller's tertiary pager one page past the current item of the view passed in,
   * e.g. from item 2 to item 3 with a smooth scroll. The move happens only if that pager accepts
   * user input, and the action is reported as handled either way.
   */
  @Override
  public final boolean perform(View paramView) {
    ViewPager2 viewPager = (ViewPager2)paramView;
    int i = viewPager.getCurrentItem() + 1;
    viewPager = (ViewPager2)((GiftVideoController)this.target).tertiary;
    if (viewPager.isUserInputEnabled())
      viewPager.setCurrentItem(i, true); 
    return true;
  }
  
  /**
   * Type 18 with no view, so the holder keeps only the insets controller (API 30), which shows
   * and hides the keyboard itself.
   */
  public TaskCallback(WindowInsetsController paramWindowInsetsController) {
    this.type = 18;
    this.target = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(paramWindowInsetsController);
  }
  
  /**
   * Reports a confirm click on the retain dialog as a page event of the H5 activity.
   */
  @Override
  public final void b() {
    ((MelreVanH5Activity)this.target).reportPageEvent("retain_click", "confirm");
  }
  
  /**
   * Commits the edit and reads the entry back while holding the cache's lock, so code that takes
   * that same lock cannot act on the entry between the commit and the read. It returns null when
   * the cache gives no snapshot for the entry's key.
   */
  public final DiskCache.Snapshot getPendingResult() {
    EditSession editSession = (EditSession)this.target;
    DiskLruCache entryStore = (DiskLruCache)editSession.editor;
    DiskLruCache.Snapshot entrySnapshot;
    synchronized (entryStore) {
      editSession.finish(true);
      entrySnapshot = entryStore.get(((DiskLruCache.Entry)editSession.owner).getKey());
    } 
    return entrySnapshot != null ? DiskSnapshots.wrap(entrySnapshot) : null;
  }
  
  @Override
  public final void onToggle() {
    // Forwards a preview tap only when a toolbar callback has been set.
    MultiTypeCallback multiTypeCallback = ((PlaybackController)this.target).toolbarCallback;
    if (multiTypeCallback != null)
      multiTypeCallback.onPreviewTapped(); 
  }
  
  @Override
  public final void onRecognizeSuccess() {
    SudLogger.d(((AsrSession)this.target).tag, "onRecognizeSuccess:");
    LogUtils.file("AiAgentImpl", "onRecognizeSuccess:");
  }
  
  /**
   * Logs the close and ends the ASR session normally, without setting failed.
   */
  @Override
  public final void onClosed() {
    LogUtils.file("AiAgentImpl", "db asr client onClosed");
    AsrSession asrSession = (AsrSession)this.target;
    SudLogger.d(asrSession.tag, "db asr client onClosed");
    asrSession.finish();
  }
  
  /**
   * Cancels the deferred only while it is active, so a finished or already cancelled job is left
   * alone.
   */
  @Override
  public final void onCancel() {
    Job job2 = (Deferred)this.target;
    if (!job2.isActive())
      return; 
    job2.cancel(null);
  }
  
  @Override
  public final void onFinish() {
    ((VideoLiveAnchorActivity)this.target).finishAndRemoveTask();
  }

  /**
   * Lifecycle's name for the same job: the anchor's live screen ends.
   */
  @Override
  public final void finishActivity() {
    onFinish();
  }
  
  /**
   * Reads the whole stream into memory, decodes it as one bitmap and hands the result to the
   * dispatcher. postBitmap runs once on every path: with null for a null or empty stream or bytes
   * BitmapFactory cannot decode, and through finally after a read or close error.
   */
  @Override
  public final void onStreamLoaded(InputStream paramInputStream) {
    TaggedDispatcher taggedDispatcher = (TaggedDispatcher)this.target;
    Bitmap bitmap = null;
    if (paramInputStream == null) {
      taggedDispatcher.postBitmap(bitmap);
      return;
    } 
    try {
      try {
        // available() is only an estimate, so the buffer starts at 8192 bytes or more and grows as
        // the copy needs.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(Math.max(8192, paramInputStream.available()));
        ConfigUtils.copyStream(paramInputStream, outputStream);
        byte[] bytes = outputStream.toByteArray();
        if (bytes.length == 0) {
          bitmap = null;
        } else {
          bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } 
      } catch (Throwable throwable) {
        // The stream is closed on the failure path too before the throwable goes up to the outer
        // catch and finally.
        ReportUtils.closeFinally(paramInputStream, throwable);
        throw throwable;
      } 
      ReportUtils.closeFinally(paramInputStream, null);
    } catch (Exception exception) {
      // a failed read or close still hands over the bitmap decoded so far
    } finally {
      taggedDispatcher.postBitmap(bitmap);
    } 
  }
  
  @Override
  public final void onText(boolean paramBoolean, String paramString1, String paramString2, long paramLong1, long paramLong2) {
    String str = "onText: definite:" + paramBoolean + " text:" + paramString1 + " audioStartTime:" + paramLong1 + " audioEndTime:" + paramLong2;
    LogUtils.file("AiAgentImpl", str);
    AsrSession asrSession = (AsrSession)this.target;
    SudLogger.d(asrSession.tag, str);
    if (paramBoolean) {
      AsrMetrics recognitionTiming;
      try {
        // Timing comes from the raw JSON: log_id from result.additions, start and end from the
        // first utterance, duration as their difference (start 1200 and end 3450 give 2250). A
        // missing result object or a parse error leaves metrics null, but the report and the
        // notification below still go out.
        JSONObject jSONObject2 = (new JSONObject(paramString2)).optJSONObject("result");
        if (jSONObject2 != null) {
          recognitionTiming = new AsrMetrics();
          JSONObject jSONObject = jSONObject2.optJSONObject("additions");
          if (jSONObject != null)
            recognitionTiming.logId = jSONObject.optString("log_id"); 
          JSONArray jSONArray = jSONObject2.optJSONArray("utterances");
          if (jSONArray != null && jSONArray.length() > 0) {
            jSONObject2 = jSONArray.getJSONObject(0);
            recognitionTiming.endTime = jSONObject2.optLong("end_time");
            recognitionTiming.startTime = jSONObject2.optLong("start_time");
            recognitionTiming.asrDuration = recognitionTiming.endTime - recognitionTiming.startTime;
          } 
          recognitionTiming.audioStartTime = paramLong1;
          recognitionTiming.audioEndTime = paramLong2;
        } else {
          recognitionTiming = null;
        } 
      } catch (Exception exception) {
        AppUtils2.logErrorToFile(exception, new StringBuilder("parserResponse json:").append(paramString2).append(" error:"), "AiAgentImpl");
        recognitionTiming = null;
      } 
      // When reporting is on, a record with game id, room, user, nickname, text and metrics is
      // built here and sent from the report executor rather than from this callback's thread.
      if (asrSession.reportEnabled) {
        long l = asrSession.mgId;
        String str3 = asrSession.roomId;
        str = asrSession.uid;
        String str4 = asrSession.nickname;
        DyCallState dyCallState = new DyCallState();
        dyCallState.mgId = l;
        dyCallState.roomId = str3;
        dyCallState.uid = str;
        dyCallState.nickname = str4;
        dyCallState.content = paramString1;
        dyCallState.metrics = recognitionTiming;
        Object reportClient = ReportConfig.reporter;
        VerifyManager verifyManager = new VerifyManager(14);
        ReportExecutors.EXECUTOR.execute(new SwitchRunnable(reportClient, dyCallState, verifyManager, 10));
      } 
      // The game is told the text as {"content": text} under the ASR content key; a null text
      // leaves the object empty, so the payload is {}.
      StateNotifier stateNotifier = asrSession.stateNotifier;
      if (stateNotifier != null) {
        JSONObject jSONObject = new JSONObject();
        try {
          jSONObject.put("content", paramString1);
        } catch (Exception exception1) {
          exception1.printStackTrace();
        } 
        String str1 = jSONObject.toString();
        stateNotifier.gameApp.notifyStateChange("app_common_game_llm_asr_content", str1, null);
      } 
    } 
  }
  
  /**
   * Unlike onClosed, this marks the session failed before finishing it.
   */
  @Override
  public final void onFailure(Exception paramException) {
    LogUtils.file("AiAgentImpl", "db asr onFailure:" + LogUtils.getErrorInfo(paramException));
    AsrSession asrSession = (AsrSession)this.target;
    SudLogger.d(asrSession.tag, "db asr onFailure:" + LogUtils.getErrorInfo(paramException));
    asrSession.failed = true;
    asrSession.finish();
  }
  
  @Override
  public final void a(String paramString1, String paramString2) {
    BackgroundTask backgroundTask = (BackgroundTask)this.target;
    backgroundTask.uploadFaceCollect(paramString1, ((ToygerPairFaceInfo)((List)backgroundTask.payload).get(0)).faceInfos.get(0).frame.rotation);
  }
  
  @Override
  public final void onFailure(Call paramHttpCall, IOException paramIOException) {
    LogUtils.file("AiHttpService", "request error：" + LogUtils.getErrorInfo(paramIOException));
    ThreadUtils.postUITask(new RunnableTask(24, (PendingJoin)this.target, paramIOException));
  }
  
  @Override
  public final void onError(int paramInt, String paramString) {
    switch (this.type) {
      case 7:
        androidx.security.crypto.a_2.t("fetchLiveList failed,errorCode:", paramInt, ",message:", paramString, AudienceHostRef.LOGGER);
        ((AudienceHostRef)this.target).loading = false;
        return;
      case 11: {
        MemberViewModel.LOGGER.log("UserInfoDialog getUserFollowInfo failed:errorCode:message:".concat(paramString));
        Set ignoredCodes = ErrorCodeConstants.ignoredErrorCodes;
        ErrorReporter.report(paramInt);
        return;
      }
      default: {
        ChatMessageRenderer chatMessageRenderer = (ChatMessageRenderer)this.target;
        chatMessageRenderer.isReady = false;
        chatMessageRenderer.mainHandler.post(new ToastRunnable(paramString, 1));
        return;
      }
    } 
  }
  
  @Override
  public final void onFailure(int paramInt, String paramString) {
    LogUtils.file("BelmeNexLoadingStageGetMGInfo", "getMGInfo failure retCode=" + paramInt + " retMsg=" + paramString);
    SudLogger.e(InfoStage.TAG, "getMGInfo failure retCode=" + paramInt + " retMsg=" + paramString);
    InfoStage checkedChangeListener = (InfoStage)this.target;
    if (!checkedChangeListener.stopped) {
      checkedChangeListener.stageListener.onStageFailed(1, paramInt, paramString);
    } 
  }
  
  @Override
  public final void onResponse(Call paramHttpCall, Response paramHttpResponse) throws IOException {
    boolean successful = paramHttpResponse.isSuccessful();
    PendingJoin pendingJoin = (PendingJoin)this.target;
    if (successful) {
      ResponseBody responseBody = paramHttpResponse.body();
      // A successful response without a body posts neither lines nor the completion task.
      if (responseBody != null) {
        // try-with-resources closes the reader and with it the body stream, even if a read fails;
        // after a read failure the completion task is not posted.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseBody.byteStream()))) {
          while (true) {
            String line = bufferedReader.readLine();
            if (line == null)
              break; 
            LogUtils.file("AiHttpService", "aiSse line:" + line);
            ThreadUtils.postUITask(new SseLineRunnable(pendingJoin, line, 0));
          } 
        } 
        ThreadUtils.postUITask(new TaskRunnable(26, pendingJoin));
      } 
      return;
    } 
    String message = "http error code：" + paramHttpResponse.code();
    ThreadUtils.postUITask(new SseLineRunnable(pendingJoin, message, 1));
    paramHttpResponse.close();
  }
  
  @Override
  public final void onResult(Object paramObject) {
    CameraController cameraController = (CameraController)paramObject;
    if (cameraController != null)
      cameraController.stopPreview(); 
    ((FaceVerifyController)this.target).fragment.onCameraPreviewEnd();
  }
  
  @Override
  public final void onSuccess(Object paramObject) {
    switch (this.type) {
      case 11: {
        List list = (List)paramObject;
        if (list != null && !((Collection)list).isEmpty()) {
          TextView textFans = ((MemberViewModel)this.target).textFans;
          if (textFans == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textFans");
            throw null;
          } 
          textFans.setText(String.valueOf(((V2TIMFollowInfo)list.get(0)).getFollowersCount()));
        } 
        return;
      }
      default: {
        List list = (List)paramObject;
        ChatMessageRenderer chatMessageRenderer = (ChatMessageRenderer)this.target;
        chatMessageRenderer.isReady = false;
        if (list == null)
          list = EmptyList.INSTANCE; 
        if (list.isEmpty()) {
          chatMessageRenderer.isBusy = true;
        } else {
          V2TIMMessage v2TIMMessage = (V2TIMMessage)CollectionsKt.first(list);
          List messages = CollectionsKt.toList((Iterable)list);
          chatMessageRenderer.mainHandler.post(new MessageListRunnable(0, messages, chatMessageRenderer));
        } 
        return;
      }
    } 
  }
  
  @Override
  public final void onSuccess(GameInfo paramGameInfo) {
    SudLogger.d(InfoStage.TAG, "getMGInfo success " + paramGameInfo.toString());
    InfoStage checkedChangeListener = (InfoStage)this.target;
    checkedChangeListener.gameInfo = paramGameInfo;
    if (!checkedChangeListener.stopped) {
      int i = paramGameInfo.engine;
      int j = paramGameInfo.unityFrameworkType;
      if (1 == i || (5 == i && 4 == j)) {
        long l = paramGameInfo.mgId;
        String str = paramGameInfo.version;
        InsetsListener insetsListener = new InsetsListener(2, this);
        ControllerTask controllerTask = checkedChangeListener.controllerTask;
        if (1 == i) {
          ((DefaultRuntimeLoader)controllerTask.defaultLoader).load(i, l, str, insetsListener);
        } else if (5 == i) {
          ((ExtendedRuntimeLoader)controllerTask.extendedLoader).load(i, l, str, insetsListener);
        } else {
          controllerTask.getClass();
        } 
        return;
      } 
      String str1 = String.format("This sdk not support engine=%d unityFrameworkType=%d of game runtime.", new Object[] { Integer.valueOf(i), Integer.valueOf(checkedChangeListener.gameInfo.unityFrameworkType) });
      checkedChangeListener.stageListener.onStageFailed(1, -10100, str1);
    } 
  }
  
  @Override
  public final Object collect(FlowCollector paramFlowCollector, Continuation paramContinuation) {
    SeatFlowMapper seatFlowMapper = new SeatFlowMapper(paramFlowCollector, 3);
    Object object = ((ValueFlow)this.target).collect(seatFlowMapper::emit, paramContinuation);
    if (object == CoroutineSingletons.COROUTINE_SUSPENDED)
      return object; 
    return Unit.INSTANCE;
  }
  
  @Override
  public final String toString() {
    String str;
    switch (this.type) {
      case 5:
        str = super.toString();
        str = (new StringBuilder()).append(str).append("{fragment=").append(this.target).append('}').toString();
        break;
      default:
        str = super.toString();
        break;
    } 
    return str;
  }
  
  @Override
  public final void onValueReceived(Object paramObject) {
    int[] arrayOfInt = (int[])paramObject;
    ApplyEntryJob.applyValues((ApplyEntryJob)this.target, arrayOfInt);
  }
  
  public final void onRetry(int paramInt) {
    ((InsetsListener)this.target).retry();
  }
  
  /**
   * Creates its own target from the type: 27 gets a ConcurrentHashMap, 28 a ByteArrayBlockingQueue
   * built with 320000, and every other type an empty CopyOnWriteArrayList, the list
   * MediaPlayerCompletionListener walks.
   */
  public TaskCallback(int paramInt) {
    this.type = paramInt;
    if (paramInt != 27) {
      if (paramInt != 28) {
        this.target = new CopyOnWriteArrayList();
        return;
      } 
      this.target = new ByteArrayBlockingQueue(320000);
      return;
    } 
    this.target = new ConcurrentHashMap<Object, Object>();
  }
}
