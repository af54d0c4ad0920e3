/*
 * Packs many unrelated deferred tasks into one Runnable. The constructor stores three untyped
 * slots and an integer, and run casts the slots to whatever types the selected case expects, so
 * each caller must pair the kind with matching objects or a ClassCastException is thrown when the
 * task runs. The cases cover EVA player teardown, video cover loading, permission requests, gift
 * asset downloading, game SDK events, an HTTP post of speech results, list paging, chat rendering,
 * file hash checks, fragment transition steps and forwarding to TUI manager methods. Several cases
 * post follow-up work to the main thread, and case 1 enqueues case 2.
 */
package app.gift.effect;


import com.brinobex.voice.R;
import anim.EvaRenderer;

import app.ui.dispatch.AppUtils;
import kotlin.collections.EmptyList;

import app.core.DelegateHolder;

import app.gift.video.SessionSlot;

import timing.FrameTimer;

import gift.playback.CacheCleanup;
import gift.playback.GiftAudioPlayer;
import gift.playback.GiftAssetCache;

import app.game.room.GameEventHandler;
import app.game.room.BelmeNexManager;
import app.game.room.RoomStateCallback;

import kotlin.jvm.internal.Intrinsics;

import net.CommentItem;
import fqs.FqsClient;
import fqs.HttpHolder;

import app.live.list2.LiveListFragment;
import app.live.list2.LiveListAdapter;

import app.inbox.ChatMessageRenderer;

import app.dispatch2.CallbackDispatcher;
import app.dispatch2.FileCheckResultTask;

import app.dispatch.SwitchLambda;

import app.media.AudioCoverLoader;

import app.media2.MediaUtils;

import app.face.executor.AppHelper;

import app.ui.common.DispatchingLambda;
import app.ui.support.HiddenMembers;

import app.ui.support.MuxerWriteTask;

import app.verify.VerifyManager;

import callbacks.PermissionResultListener;

import pay.sdkconfig.PayOrder;

import kotlin.jvm.functions.Function0;

import app.util5.StringUtils2;

import kotlinx.coroutines.CompletableDeferred;

import com.ss.android.melrevan.miniapplog.ResultUtils;

import errors.ErrorFormatter;

import speech.AsrMetrics;
import speech.DyCallState;

import app.game.GameRuntime;

import app.config.GameConfig;
import app.gameconfig.NetworkConfig;

import app.util3.CommonUtils;

import request.RequestConfig;

import results.FqsResult;

import response.ResponseCallback;

import kotlin.Result;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.SpecialEffectsController;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceInvitationManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceListManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveGiftManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage.GridImageSynthesizer;
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;
import com.yy.yyeva.util.EvaJniUtil;

import io.trtc.tuikit.atomicxcore.api.live.LiveListState;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

/**
 * Runs one of several deferred tasks, selected by {@code taskKind}.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 have their own cases, and every other value goes
     * to the default branch.
     */
    public final int taskKind;
    /**
     * These three slots have no fixed meaning: each case casts them to its own types. A mismatched
     * object therefore fails only when run executes, not at construction.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * taskKind is the last argument even though it is the first field assigned. For example, new
     * SwitchRunnable(imageView, url, bitmap, 2) queues the cover-display branch.
     */
    public SwitchRunnable(Object target, Object payload, Object extra, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Any throwable, checked ones included, leaves through rethrow unchanged instead of being
        // wrapped.
        try {
            // These are shared defaults read by later cases. defaultState is the footer state case
            // 13 uses when the cursor is non-empty. cachedFile and fallback start null. retCode
            // stays 0 until case 10 fills it. defaultMatch lets case 15 accept an empty expected
            // hash.
            int defaultState = 2;
            File cachedFile = null;
            Object fallback = null;
            int retCode = 0;
            boolean defaultMatch = true;
            switch (taskKind) {
                case 0: {
                    // Tears down an EVA player. target is the player, payload an optional
                    // MediaCodec and extra an optional MediaExtractor; either of the last two may
                    // be null.
                    EvaPlayer player = (EvaPlayer) target;
                    MediaCodec codec = (MediaCodec) payload;
                    MediaExtractor extractor = (MediaExtractor) extra;
                    Intrinsics.checkNotNullParameter(player, "this$0");
                    EvaJniUtil jniUtil = EvaJniUtil.INSTANCE;
                    // Clears the rendered frame first, before the decoder and textures behind it
                    // are released.
                    jniUtil.renderClearFrame(player.renderer.controllerId);
                    try {
                        if (codec != null) {
                            codec.stop();
                            codec.release();
                        }
                        if (extractor != null) {
                            extractor.release();
                        }
                        SurfaceTexture surfaceTexture = player.surfaceTexture;
                        if (surfaceTexture != null) {
                            surfaceTexture.release();
                        }
                        // The field is nulled after release so later code cannot reach a released
                        // SurfaceTexture.
                        player.surfaceTexture = null;
                        FrameTimer timer = (FrameTimer) player.frameTimer.getValue();
                        // Zeroing the timer, clearing queued frames and setting currentFrame to -1
                        // leave nothing from this run for the next one.
                        timer.startTime = 0L;
                        timer.elapsedTime = 0L;
                        player.renderer.frameQueue.clear();
                        EvaRenderer renderer = player.renderer;
                        renderer.currentFrame = -1;
                        jniUtil.releaseTexture(renderer.controllerId);
                    } catch (Throwable error) {
                        // A failure during release is swallowed: the message string is built but
                        // not logged. The state reset below still runs.
                        Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("release e=", error), "msg");
                    }
                    // Marks the player stopped both through the field and through setRunning.
                    player.isRunning = false;
                    player.setRunning(false);
                    EvaRenderer renderer = player.renderer;
                    // The stop callback fires only while callbackEnabled is set.
                    if (renderer.callbackEnabled) {
                        renderer.callback.onRenderStopped();
                    }
                    // A release requested earlier is carried out now by posting an EvaRenderTask
                    // of kind 4 to the render thread. If that thread has no handler, nothing is
                    // posted.
                    if (player.pendingRelease) {
                        Handler handler = player.renderThread.handler;
                        if (handler != null) {
                            handler.post(new EvaRenderTask(player, 4));
                        }
                    }
                    // State 1 is set last, after all cleanup and callbacks have run.
                    player.state = 1;
                    return;
                }
                case 1: {
                    // Loads a video cover. target is a Context, payload the url and extra the
                    // ImageView. The frame is decoded on whatever thread runs this case, and only
                    // the display step is posted to AudioCoverLoader.mainHandler.
                    String url = (String) payload;
                    Intrinsics.checkNotNullParameter(url, "$url");
                    ImageView imageView = (ImageView) extra;
                    Intrinsics.checkNotNullParameter(imageView, "$imageView");
                    Context context = (Context) target;
                    Intrinsics.checkNotNull(context);
                    Bitmap bitmap = MediaUtils.getVideoFrame(context, url);
                    if (bitmap != null) {
                        ConcurrentHashMap bitmapCache = AudioCoverLoader.bitmapCache;
                        // The cache is capped at 64 entries. Once full, new frames are still shown
                        // but not stored, and putIfAbsent keeps any earlier bitmap for the same
                        // url.
                        if (bitmapCache.size() < 64) {
                            bitmapCache.putIfAbsent(url, bitmap);
                        }
                        // Display is posted as case 2 with the view moved into target, so the slot
                        // order differs from case 1.
                        AudioCoverLoader.mainHandler.post(new SwitchRunnable(imageView, url, bitmap, 2));
                    }
                    return;
                }
                case 2: {
                    ImageView imageView = (ImageView) target;
                    Intrinsics.checkNotNullParameter(imageView, "$imageView");
                    String url = (String) payload;
                    Intrinsics.checkNotNullParameter(url, "$url");
                    Bitmap frame = (Bitmap) extra;
                    Intrinsics.checkNotNullParameter(frame, "$frame");
                    // The frame is set only if the view's cover tag still equals url. If the view
                    // was rebound meanwhile, for example its tag is now "b.mp4" while this frame
                    // is for "a.mp4", the stale frame is dropped.
                    if (Intrinsics.areEqual(imageView.getTag(R.id.cover), url)) {
                        imageView.setImageBitmap(frame);
                    }
                    return;
                }
                case 3: {
                    // target is the activity, payload the listener and extra the permission array.
                    PermissionResultListener listener = (PermissionResultListener) payload;
                    String[] permissions = (String[]) extra;
                    FragmentActivity activity = (FragmentActivity) target;
                    // A finishing or destroyed activity cannot host the request, so the listener
                    // is told false for the whole array at once. Otherwise the result arrives
                    // through a DispatchingLambda of kind 6.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        AppHelper.requestPermissions(activity, permissions, (kotlin.jvm.functions.Function1) new DispatchingLambda(6, listener, permissions));
                    } else {
                        listener.onPermissionsResult(permissions, false);
                    }
                    return;
                }
                case 4: {
                    // Fetches a gift asset. target is the cache, payload the file name and extra
                    // the asset description. Each normal path hands the file or null to
                    // cache.deliver.
                    GiftAssetCache cache = (GiftAssetCache) target;
                    String fileName = (String) payload;
                    GiftEffectAsset asset = (GiftEffectAsset) extra;
                    Intrinsics.checkNotNullParameter(cache, "this$0");
                    Intrinsics.checkNotNullParameter(asset, "$asset");
                    try {
                        // mkdirs can return false when another thread created the directory first,
                        // so isDirectory is checked again before giving up with null.
                        if (!cache.cacheDir.isDirectory() && !cache.cacheDir.mkdirs() && !cache.cacheDir.isDirectory()) {
                            cache.deliver(null, fileName);
                            return;
                        }
                        File targetFile = new File(cache.cacheDir, fileName);
                        // A file that is already present and passes verify skips the download and
                        // is delivered as it is.
                        if (!targetFile.isFile() || !GiftAssetCache.verify(asset, targetFile)) {
                            int inUse;
                            // The reference count is read under the cache lock; a missing entry
                            // counts as 0.
                            synchronized (cache.lock) {
                                Integer refCount = (Integer) cache.refCounts.get(fileName);
                                int count = refCount != null ? refCount.intValue() : 0;
                                try {
                                    inUse = count > 0 ? 1 : 0;
                                } catch (Exception lockError) {
                                    cache.deliver(cachedFile, fileName);
                                    throw new IllegalMonitorStateException();
                                }
                            }
                            // A positive count means the file is held elsewhere, so it is neither
                            // deleted nor replaced, and null is delivered.
                            if (inUse != 0) {
                                cache.deliver(null, fileName);
                                return;
                            }
                            targetFile.delete();
                            File dir = cache.cacheDir;
                            // A random UUID in the temporary name keeps concurrent downloads of
                            // the same asset apart. For example, "gift.mp4" downloads into
                            // "gift.mp4.<uuid>.part".
                            String partName = fileName + "." + UUID.randomUUID() + ".part";
                            File partFile = new File(dir, partName);
                            downloadBlock: {
                                try {
                                    // Only a download that also passes verify is moved into the
                                    // cache. Any other outcome sets targetFile to null further
                                    // down.
                                    if (GiftAssetCache.download(asset, partFile) && GiftAssetCache.verify(asset, partFile)) {
                                        synchronized (cache.lock) {
                                    // Trimming and the size check run under the lock, so the
                                    // measured total matches the state the rename adds to.
                                    cache.trimCache(partFile.length());
                                    File[] files = cache.cacheDir.listFiles();
                                    if (files == null) {
                                        files = new File[0];
                                    }
                                    // Leftover .part files are excluded from the total, so
                                    // in-flight downloads do not count against the limit.
                                    ArrayList nonPartFiles = new ArrayList<>();
                                    int fileCount = files.length;
                                    for (int i = 0; i < fileCount; i++) {
                                        File candidate = files[i];
                                        String name = candidate.getName();
                                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                                        if (!StringUtils2.endsWith(name, ".part", false)) {
                                            nonPartFiles.add(candidate);
                                        }
                                    }
                                    Iterator iterator = nonPartFiles.iterator();
                                    long totalSize = 0L;
                                    while (iterator.hasNext()) {
                                        totalSize += ((File) iterator.next()).length();
                                    }
                                    Throwable renameError;
                                    // The new file is rejected when, after trimCache, it would
                                    // push the cache past the limit, or when the rename fails. For
                                    // example, 150 MiB of files plus a 12 MiB part gives 162 MiB,
                                    // which is above 167772160 bytes, so targetFile becomes null.
                                    renameBlock: {
                                        // 160 MiB cache limit
                                        if (totalSize + partFile.length() > 167772160L || !partFile.renameTo(targetFile)) {
                                            try {
                                                targetFile = null;
                                            } catch (Throwable err) {
                                                renameError = err;
                                                break renameBlock;
                                            }
                                        }
                                        try {
                                            // Leaving downloadBlock keeps targetFile as set above,
                                            // and the finally block still deletes the part. After
                                            // a successful rename that name no longer exists, so
                                            // the delete does nothing.
                                            break downloadBlock;
                                        } catch (Throwable err) {
                                            renameError = err;
                                        }
                                    }
                                    try {
                                        partFile.delete();
                                        throw renameError;
                                    } catch (Exception deleteError) {
                                        cache.deliver(cachedFile, fileName);
                                        throw new IllegalMonitorStateException();
                                    }
                                }
                                    }
                                    targetFile = null;
                                } finally {
                                    // The temporary file is removed on every exit from the block,
                                    // including exceptions.
                                    partFile.delete();
                                }
                            }
                        }
                        // cachedFile is assigned only when control reaches this point. An
                        // exception caught below leaves it null, so null is delivered.
                        cachedFile = targetFile;
                        fallback = cachedFile;
                    } catch (Exception ignored) {
                    }
                    cache.deliver(cachedFile, fileName);
                    return;
                }
                case 5: {
                    // target is the player, payload a map of audio files and extra the callback.
                    GiftAudioPlayer player = (GiftAudioPlayer) target;
                    LinkedHashMap map = (LinkedHashMap) payload;
                    SwitchLambda lambda = (SwitchLambda) extra;
                    // After release, nothing is stored and the callback is not invoked; a
                    // CacheCleanup of kind 1 runs on the shared executor instead.
                    if (player.released.get()) {
                        CacheCleanup cleanup = new CacheCleanup(player, 1);
                        GiftAudioPlayer.executor.execute(cleanup);
                    } else {
                        // Files are merged before the callback runs, so the callback already sees
                        // them.
                        player.audioFiles.putAll(map);
                        lambda.invoke();
                    }
                    return;
                }
                case 6: {
                    // Handles a game SDK event. payload is the event name and extra its JSON.
                    // Events are ignored once the manager is released.
                    BelmeNexManager manager = (BelmeNexManager) target;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    JSONObject json = (JSONObject) extra;
                    if (!manager.released) {
                        String eventName = (String) payload;
                        boolean isPlayerIn = Intrinsics.areEqual(eventName, "mg_common_player_in");
                        RoomStateCallback stateCallback = manager.onGameEvent;
                        if (isPlayerIn) {
                            // Player-in events without an isIn key are ignored.
                            if (json.has("isIn")) {
                                boolean isIn = json.getBoolean("isIn");
                                CompletableDeferred inJob = manager.inJob;
                                if (inJob != null) {
                                    // While inJob waits, only an isIn equal to pendingIn completes
                                    // it. For example, with pendingIn true, an event carrying isIn
                                    // false leaves the job waiting. With no job, a paused manager
                                    // reports a leave as SDK_LEFT.
                                    if (isIn == manager.pendingIn) {
                                        inJob.complete(Boolean.TRUE);
                                    }
                                } else if (manager.paused && !isIn) {
                                    stateCallback.invoke("SDK_LEFT");
                                }
                            }
                        } else if (Intrinsics.areEqual(eventName, "mg_common_player_ready") && json.has("isReady")) {
                            // Readiness follows the same pattern. A matching isReady completes
                            // readyJob; with no job, a paused manager forwards SDK_READY or
                            // SDK_UNREADY.
                            boolean isReady = json.getBoolean("isReady");
                            CompletableDeferred readyJob = manager.readyJob;
                            if (readyJob != null) {
                                if (isReady == manager.pendingReady) {
                                    readyJob.complete(Boolean.TRUE);
                                }
                            } else if (manager.paused) {
                                stateCallback.invoke(isReady ? "SDK_READY" : "SDK_UNREADY");
                            }
                        }
                    }
                    return;
                }
                case 7: {
                    BelmeNexManager manager = (BelmeNexManager) target;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    if (!manager.released) {
                        String rawName = (String) payload;
                        // A null name becomes the empty string before the callback.
                        String name = rawName == null ? "" : rawName;
                        Integer state = (Integer) extra;
                        // retCode is still 0 here, so flag is true only when state is exactly 1. A
                        // null state or any other value gives false.
                        Boolean flag = state != null && state.intValue() == 1 ? true : retCode != 0;
                        manager.onStateChange.invoke(name, flag);
                    }
                    return;
                }
                case 8: {
                    BelmeNexManager manager = (BelmeNexManager) target;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    if (!manager.released) {
                        String rawName = (String) payload;
                        String name = rawName == null ? "" : rawName;
                        // The Boolean in extra is passed on as it is, so the callback may receive
                        // null.
                        manager.onStateChange.invoke(name, (Boolean) extra);
                    }
                    return;
                }
                case 9: {
                    BelmeNexManager manager = (BelmeNexManager) target;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    // payload is only checked for null; it is not used further.
                    Intrinsics.checkNotNullParameter((GameEventHandler) payload, "this$1");
                    if (!manager.released) {
                        String json = (String) extra;
                        Object parsed;
                        // A null string, invalid JSON or a missing gameState yields a failure
                        // result. That result maps to fallback, which is still null here, so
                        // gameState becomes null.
                        try {
                            String text = json == null ? "" : json;
                            parsed = new JSONObject(text).getInt("gameState");
                        } catch (Throwable error) {
                            parsed = ResultUtils.createFailure(error);
                        }
                        Integer gameState = (Integer) (!(parsed instanceof Result.Failure) ? parsed : fallback);
                        RoomStateCallback stateCallback = manager.onGameEvent;
                        // Game state 2 marks a start: started becomes true, seated false, and
                        // PLAYING is reported. State 0 counts only if a game was started; it then
                        // sets seated, empties gameState and reports SETTLED. A null state or any
                        // other value changes nothing.
                        if (gameState == null || gameState.intValue() != 2) {
                            if (gameState != null && (gameState.intValue() == 0 && manager.started)) {
                                manager.started = false;
                                manager.seated = true;
                                manager.gameState = EmptyList.INSTANCE;
                                stateCallback.invoke("SETTLED");
                            }
                        } else {
                            manager.started = true;
                            manager.seated = false;
                            stateCallback.invoke("PLAYING");
                        }
                    }
                    return;
                }
                case 10: {
                    // target is only dereferenced, so a null or non-CommentItem target fails here.
                    // payload holds the call data, and extra is the VerifyManager that receives
                    // the result.
                    DyCallState call = (DyCallState) payload;
                    ((CommentItem) target).getClass();
                    String tag = FqsClient.TAG;
                    String message;
                    try {
                        JSONObject body = new JSONObject();
                        // The message id is the MD5 of random UUID bytes, so each post gets a
                        // fresh id.
                        body.put("message_id", CommonUtils.md5(UUID.randomUUID().toString().getBytes()));
                        body.put("mg_id", call.mgId);
                        body.put("room_id", call.roomId);
                        body.put("message_type", 1);
                        JSONObject sender = new JSONObject();
                        sender.put("uid", call.uid);
                        sender.put("nickname", call.nickname);
                        body.put("sender", sender);
                        body.put("content", (String) call.content);
                        body.put("timestamp", System.currentTimeMillis());
                        // The metrics object is added only when the call carries metrics.
                        if ((AsrMetrics) call.metrics != null) {
                            JSONObject metricsJson = new JSONObject();
                            metricsJson.put("asr_duration", ((AsrMetrics) call.metrics).asrDuration);
                            metricsJson.put("end_time", ((AsrMetrics) call.metrics).endTime);
                            metricsJson.put("log_id", ((AsrMetrics) call.metrics).logId);
                            metricsJson.put("start_time", ((AsrMetrics) call.metrics).startTime);
                            metricsJson.put("audio_start_time", ((AsrMetrics) call.metrics).audioStartTime);
                            metricsJson.put("audio_end_time", ((AsrMetrics) call.metrics).audioEndTime);
                            body.put("metrics", metricsJson);
                        }
                        String json = body.toString();
                        SessionSlot session = GameRuntime.session;
                        String url;
                        GameConfig sdkConfig;
                        NetworkConfig network;
                        // The endpoint comes from the current game session's config. If any link in that
                        // chain is null, url is null and the request is still built with it.
                        if (session != null && (sdkConfig = (GameConfig) session.config) != null && (network = sdkConfig.network) != null) {
                            url = network.asrMessageUrl;
                        } else {
                            url = null;
                        }
                        // A separate request id, generated the same way, goes into the request
                        // builder and into both log lines with the url.
                        String requestId = CommonUtils.md5(UUID.randomUUID().toString().getBytes());
                        RequestConfig params = new RequestConfig();
                        RequestBody requestBody = RequestBody.create(AppUtils.parseMimeType("application/json; charset=utf-8"), json);
                        Request.Builder builder = FqsClient.newRequestBuilder(requestId, params, null);
                        builder.url(url);
                        builder.post(requestBody);
                        HttpHolder.addCommonHeaders(builder);
                        Request request = builder.build();
                        // execute blocks the current thread until the response arrives.
                        ResponseBody responseBody = HttpHolder.client.newCall(request).execute().body();
                        // A missing body throws here and is handled by the catch branch like any
                        // other failure.
                        Objects.requireNonNull(responseBody);
                        String responseText = responseBody.string();
                        LogUtils.file("HttpService", "url=" + url + " request-id=" + requestId);
                        SudLogger.d(tag, "url=" + url + " request-id=" + requestId);
                        JSONObject responseJson = new JSONObject(responseText);
                        // getInt throws if ret_code is absent, which also sends control to the
                        // catch branch.
                        retCode = responseJson.getInt("ret_code");
                        message = responseJson.optString("ret_msg");
                    } catch (Exception err) {
                        String errorText = "fqs error :" + LogUtils.getErrorInfo(err);
                        SudLogger.e(tag, errorText);
                        LogUtils.file("HttpService", errorText);
                        // If no ret_code was read, the code comes from ErrorFormatter and the
                        // message is the exception text. If a nonzero code was already read, that
                        // code is kept and the message becomes "success".
                        if (retCode == 0) {
                            retCode = ErrorFormatter.codeOf(err);
                            message = err.toString();
                        } else {
                            message = "success";
                        }
                    }
                    VerifyManager verifyManager = (VerifyManager) extra;
                    // The outcome is posted to the UI thread whether the request succeeded or
                    // failed.
                    ThreadUtils.postUITask(new MuxerWriteTask(retCode, verifyManager, message));
                    return;
                }
                case 11: {
                    FqsResult result = (FqsResult) target;
                    // A code of 0 calls onSuccess with the string in extra. Any other code calls
                    // onFailure with that code and the result's message.
                    int code = result.code;
                    CallbackDispatcher callback = (CallbackDispatcher) payload;
                    if (code == 0) {
                        callback.onSuccess((String) extra);
                    } else {
                        callback.onFailure(code, result.message);
                    }
                    return;
                }
                case 12: {
                    FqsResult result = (FqsResult) target;
                    int code = result.code;
                    // This follows the same dispatch as case 11, with a ResponseCallback instead
                    // of a CallbackDispatcher.
                    ResponseCallback callback = (ResponseCallback) payload;
                    if (code == 0) {
                        callback.onSuccess((String) extra);
                    } else {
                        callback.onFailure(code, result.message);
                    }
                    return;
                }
                case 13: {
                    // Applies one page of a live list. target is the fragment, payload the new
                    // items and extra the list state.
                    LiveListFragment fragment = (LiveListFragment) target;
                    List list = (List) payload;
                    LiveListState state = (LiveListState) extra;
                    LiveListAdapter adapter = fragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The count is taken before setData and used as the start of the inserted
                    // range. For example, 10 existing items and 5 new ones notify an insertion at
                    // positions 10 through 14.
                    int itemCount = adapter.getItemCount();
                    LiveListAdapter dataAdapter = fragment.adapter;
                    if (dataAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    dataAdapter.setData(list);
                    RecyclerView.Adapter notifyAdapter = fragment.adapter;
                    if (notifyAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    notifyAdapter.notifyItemRangeInserted(itemCount, list.size());
                    fragment.isLoading = false;
                    LiveListAdapter changedAdapter = fragment.adapter;
                    if (changedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // An empty cursor yields footer state 3, and any other cursor yields 2 from
                    // defaultState. The last position is then refreshed after footerState changes.
                    changedAdapter.footerState = ((CharSequence) state.getLiveListCursor().getValue()).length() <= 0 ? 3 : defaultState;
                    changedAdapter.notifyItemChanged(changedAdapter.getItemCount() - 1);
                    return;
                }
                case 14: {
                    // target is an optional message, payload the completion callback and extra the
                    // renderer.
                    Function0 onOk = (Function0) payload;
                    Intrinsics.checkNotNullParameter(onOk, "$onOk");
                    ChatMessageRenderer renderer = (ChatMessageRenderer) extra;
                    Intrinsics.checkNotNullParameter(renderer, "this$0");
                    V2TIMMessage message = (V2TIMMessage) target;
                    // A null message skips adding a view, but onOk and the scroll still run.
                    if (message != null) {
                        View view = renderer.buildMessageView(message);
                        renderer.getChatList().addView(view);
                    }
                    // onOk runs after the view is added and before scrolling.
                    onOk.invoke();
                    renderer.scrollToBottom();
                    return;
                }
                case 15: {
                    // target is the file, payload the expected hash and extra the holder for the
                    // result.
                    File file = (File) target;
                    String hash = CommonUtils.fileMd5(file.getAbsolutePath());
                    String expected = (String) payload;
                    // The comparison ignores case, so "ABC123" matches "abc123". A null or empty
                    // expected hash counts as a match through defaultMatch. The computed hash is
                    // passed along to the UI-thread task.
                    boolean matches = !TextUtils.isEmpty(expected) ? expected.equalsIgnoreCase(hash) : defaultMatch;
                    DelegateHolder holder = (DelegateHolder) extra;
                    ThreadUtils.postUITask(new FileCheckResultTask(holder, file, expected, matches, hash));
                    return;
                }
                case 16: {
                    GridImageSynthesizer.GridImageData data = (GridImageSynthesizer.GridImageData) extra;
                    // Here target is forwarded as the String and payload as the synthesizer.
                    GridImageSynthesizer.b((String) target, (GridImageSynthesizer) payload, data);
                    return;
                }
                case 17: {
                    Bitmap bitmap = (Bitmap) extra;
                    // Here target is the synthesizer and payload the String, the reverse of case
                    // 16.
                    GridImageSynthesizer.a((GridImageSynthesizer) target, (String) payload, bitmap);
                    return;
                }
                case 18: {
                    ViewGroup container = (ViewGroup) target;
                    Intrinsics.checkNotNullParameter(container, "$container");
                    // Fragment's animation info (DefaultSpecialEffectsController's private
                    // AnimationInfo), whose end completes its special effect.
                    Object fragment = extra;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The view transition on container ends first. Then completeSpecialEffect is
                    // invoked by name, with no arguments, on the superclass of extra's runtime
                    // class.
                    container.endViewTransition((View) payload);
                    HiddenMembers.call(fragment, fragment.getClass().getSuperclass(), "completeSpecialEffect", new Class[0]);
                    return;
                }
                case 19: {
                    // Fragment's transition effect: its private isPop and lastInViews are read by name.
                    Object transition = extra;
                    Intrinsics.checkNotNullParameter(transition, "this$0");
                    // target and payload are operations whose fragments are passed in that order.
                    // isPop and lastInViews are read from extra's own class, not from its
                    // superclass as in case 18.
                    FragmentTransition.callSharedElementStartEnd(((SpecialEffectsController.Operation) target).getFragment(), ((SpecialEffectsController.Operation) payload).getFragment(), (Boolean) HiddenMembers.read(transition, transition.getClass(), "isPop"), (ArrayMap) HiddenMembers.read(transition, transition.getClass(), "lastInViews"), false);
                    return;
                }
                case 20: {
                    // Cases 20 to 28 and the default branch forward to TUI manager
                    // implementations: target is the manager, payload the argument and extra the
                    // callback.
                    TUIRoomDefine.ActionCallback callback = (TUIRoomDefine.ActionCallback) extra;
                    TUIConferenceInvitationManagerImpl.g((TUIConferenceInvitationManagerImpl) target, (String) payload, callback);
                    return;
                }
                case 21: {
                    TUIRoomDefine.ActionCallback callback = (TUIRoomDefine.ActionCallback) extra;
                    TUIConferenceListManagerImpl.l((TUIConferenceListManagerImpl) target, (String) payload, callback);
                    return;
                }
                case 22: {
                    TUIRoomDefine.ActionCallback callback = (TUIRoomDefine.ActionCallback) extra;
                    TUIConferenceListManagerImpl.i((TUIConferenceListManagerImpl) target, (TUIConferenceListManager.ConferenceInfo) payload, callback);
                    return;
                }
                case 23: {
                    TUIConferenceListManager.FetchConferenceInfoCallback callback = (TUIConferenceListManager.FetchConferenceInfoCallback) extra;
                    TUIConferenceListManagerImpl.f((TUIConferenceListManagerImpl) target, (String) payload, callback);
                    return;
                }
                case 24: {
                    TUIRoomDefine.ActionCallback callback = (TUIRoomDefine.ActionCallback) extra;
                    TUILiveConnectionManagerImpl.d((TUILiveConnectionManagerImpl) target, (List) payload, callback);
                    return;
                }
                case 25: {
                    TUILiveGiftManager.GetGiftCountCallback callback = (TUILiveGiftManager.GetGiftCountCallback) extra;
                    TUILiveGiftManagerImpl.c((TUILiveGiftManagerImpl) target, (String) payload, callback);
                    return;
                }
                case 26: {
                    TUILiveGiftManager.GetGiftListCallback callback = (TUILiveGiftManager.GetGiftListCallback) extra;
                    TUILiveGiftManagerImpl.b((TUILiveGiftManagerImpl) target, (String) payload, callback);
                    return;
                }
                case 27: {
                    TUILiveGiftManager.GetLikesCountCallback callback = (TUILiveGiftManager.GetLikesCountCallback) extra;
                    TUILiveGiftManagerImpl.e((TUILiveGiftManagerImpl) target, (String) payload, callback);
                    return;
                }
                case 28: {
                    TUILiveListManager.LiveInfoCallback callback = (TUILiveListManager.LiveInfoCallback) extra;
                    TUILiveListManagerImpl.p((TUILiveListManagerImpl) target, (TUILiveListManager.LiveInfo) payload, callback);
                    return;
                }
                default: {
                    // Any taskKind not matched above, including negatives and values above 28,
                    // runs this live statistics forwarding.
                    TUILiveListManager.LiveStatisticsCallback callback = (TUILiveListManager.LiveStatisticsCallback) extra;
                    TUILiveListManagerImpl.l((TUILiveListManagerImpl) target, (String) payload, callback);
                    return;
                }
            }
        } catch (Throwable error) {
            // rethrow always throws, so this throw never executes; it only lets the compiler see
            // that run ends here.
            throw rethrow(error);
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so any Throwable, checked or not, leaves
     * without being wrapped, and callers need no throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
