/*
 * Runs one of many deferred tasks, chosen by the integer kind given at construction, with up to
 * four captured objects held in receiver, arg1, arg2 and arg3. run() casts those fields to the
 * types its branch expects. It then either does the work inline or forwards the values to a static
 * helper. The inline work covers blocking coroutine lookups, SVGA overlay playback, media group
 * updates, game core download checks, network detection steps, pager entrance animations and
 * poster caching. Several branches hand their results back by posting another task to a
 * main-thread handler or UI task rather than returning them. A field holds a different type for
 * each kind, so whoever builds the runnable must place each value in the slot its case reads, or
 * the cast in run() fails.
 */
package app.callbacks;

import app.inbox.UseGreetingTask;

import androidx.core.view.ViewCompat;

import app.profile.ProfilePageHelper;
import app.profile.ViewFinder;

import app.dispatch.RunnableTask;

import app.gift.effect.CallbackTask2;
import app.gift.effect.EvaPlayer;

import app.core.DelegateHolder;

import app.live.gift.Job;
import app.live.gift.SvgaPlaybackQueue;
import app.live.gift.TouchFilter;

import app.ui.WheelSoundPool;
import app.ui.dispatch.AppUtils;
import kotlin.collections.EmptyList;

import app.dispatch2.CallbackDispatcher;

import app.belmenex.DownloadListenerAdapter;
import app.belmenex.HolderPair;

import app.callbacks2.FileCache;
import app.callbacks2.InnerGeometry;
import app.callbacks2.SwitchLambda;

import app.util5.StringUtils;
import app.util5.StringUtils2;

import cacheregistry.CacheHolder;
import cacheregistry.CacheItem;
import cacheregistry.CacheRegistry;
import cacheregistry.CacheState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.coroutines.EmptyCoroutineContext;

import network.NetworkDetector;
import detection.DetectionState;
import detection.DetectionStep;

import errors.ErrorFormatter;

import kotlin.jvm.functions.Function1;

import app.sudnet.DownloadRequest;

import gamecore.GameCoreManager;

import giftcallback.ControllerTask;

import mediaentity.MediaGroup;

import mediaregistry.GroupRegistry;
import mediaregistry.SettingsHolder;


import app.startup.SheetHost;

import svga.player.SvgaEngine;

import svgacache.SvgaCache;

import ui.home.DesignPageFragment;

import unpack.DownloadResult;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceInvitationManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceListManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveBattleManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveLayoutManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.GreetingItem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import io.trtc.tuikit.atomicxcore.impl.extension.ImageCache;
import io.trtc.tuikit.atomicxcore.impl.extension.CacheFileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.network.detection.NetworkDetectionStatus;
import tech.sud.gip.core.network.detection.NetworkDetectionStep;
import tech.sud.gip.core.network.detection.NetworkDetectionStepResult;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

/**
 * All five fields are final and set once in a constructor, so an instance can be posted to a
 * handler or executor and run later without any further setup.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run(): values 0 through 28 have explicit cases, and any other
     * value, negative or larger, falls through to the default disk-cache read.
     */
    public final int kind;
    /**
     * The object the task acts on, such as a status provider, player, context, file, adapter or
     * detection state, depending on kind.
     */
    public final Object receiver;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Takes kind last and stores the String argument in arg2 and obj2 in arg1, so new
     * DispatchRunnable(x, "id", a, b, 13) gives receiver=x, arg1=a, arg2="id", arg3=b. This
     * matches the cases that pass arg2 as their first string argument.
     */
    public DispatchRunnable(Object obj, String str, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.receiver = obj;
        this.arg2 = str;
        this.arg1 = obj2;
        this.arg3 = obj3;
    }

    /**
     * Kind comes first here and the remaining arguments map straight onto the fields in
     * declaration order: obj to receiver, obj2 to arg1, obj3 to arg2 and obj4 to arg3.
     */
    public DispatchRunnable(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.receiver = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    /**
     * Fixes kind to 11 and puts the greeting item in arg3 and the string in arg2, the exact slots
     * case 11 reads when it launches the greeting coroutine.
     */
    public DispatchRunnable(FragmentActivity owner, VoiceApplication voiceApplication, GreetingItem greetingItem, String str) {
        this.kind = 11;
        this.receiver = owner;
        this.arg1 = voiceApplication;
        this.arg3 = greetingItem;
        this.arg2 = str;
    }

    @Override
    public final void run() {
        // Everything thrown inside the switch, checked or not, reaches the catch at the end and is
        // rethrown unchanged through sneakyThrow.
        try {
            // Each kind runs one captured task; the fields hold its receiver and arguments.
            switch (this.kind) {
                // Looks up a user's info by blocking on a coroutine. runBlocking holds whichever
                // thread executes this case until the fetch finishes, and only then is the result
                // handed to the callback.
                case 0: {
                    VoiceApplication voiceApplication = (VoiceApplication) this.arg1;
                    Intrinsics.checkNotNullParameter((AccountRoomStatusProvider) this.receiver, "this$0");
                    String userId = (String) this.arg2;
                    Intrinsics.checkNotNullParameter(userId, "$userId");
                    LantaRenStatusProvider.QueryCallback queryCallback = (LantaRenStatusProvider.QueryCallback) this.arg3;
                    Intrinsics.checkNotNullParameter(queryCallback, "$callback");
                    Object outcome;
                    try {
                        // Any throwable from the fetch, including a failed cast of its result, is
                        // turned into a Result failure instead of escaping run().
                        outcome = (LantaRenStatusProvider.LantaRenInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new UserFetchContinuation(voiceApplication, userId, null));
                    } catch (Throwable th) {
                        outcome = ResultKt.createFailure(th);
                    }
                    // A kotlin.Result.Failure outcome becomes null, so the callback gets null instead of an
                    // exception.
                    LantaRenStatusProvider.LantaRenInfo lantaRenInfo = (LantaRenStatusProvider.LantaRenInfo) (!(outcome instanceof kotlin.Result.Failure) ? outcome : null);
                    // The callback and the possibly null info are wrapped in a RunnableTask posted
                    // to the main handler, so the callback runs on that handler's thread and not
                    // on the blocked one.
                    LoginManager.mainHandler.post(new RunnableTask(2, queryCallback, lantaRenInfo));
                    return;
                }
                // Same blocking pattern as case 0, but it loads a list; a failure maps to the
                // shared EmptyList, so the callback always receives a non-null list.
                case 1: {
                    VoiceApplication voiceApplication = (VoiceApplication) this.arg1;
                    Intrinsics.checkNotNullParameter((AccountRoomStatusProvider) this.receiver, "this$0");
                    String userId = (String) this.arg2;
                    Intrinsics.checkNotNullParameter(userId, "$userId");
                    LantaRenStatusProvider.SlidesCallback slidesCallback = (LantaRenStatusProvider.SlidesCallback) this.arg3;
                    Intrinsics.checkNotNullParameter(slidesCallback, "$callback");
                    Object outcome;
                    try {
                        outcome = (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SkillPriceLoader(voiceApplication, userId, null));
                    } catch (Throwable th) {
                        outcome = ResultKt.createFailure(th);
                    }
                    EmptyList emptyList = EmptyList.INSTANCE;
                    // Example: if the loader throws, outcome is a Result failure and slides
                    // becomes EmptyList.INSTANCE; on success the loaded list is passed through as
                    // is.
                    List slides = (List) (outcome instanceof kotlin.Result.Failure ? emptyList : outcome);
                    LoginManager.mainHandler.post(new RunnableTask(1, slidesCallback, slides));
                    return;
                }
                // Delivers a fetched profile only if the provider's current account id still
                // equals the id captured in arg2; when they differ the profile is dropped and the
                // callback is never invoked.
                case 2: {
                    AccountRoomStatusProvider accountRoomStatusProvider = (AccountRoomStatusProvider) this.receiver;
                    Intrinsics.checkNotNullParameter(accountRoomStatusProvider, "this$0");
                    LantaRenStatusProvider.ProfileCallback profileCallback = (LantaRenStatusProvider.ProfileCallback) this.arg1;
                    Intrinsics.checkNotNullParameter(profileCallback, "$callback");
                    // areEqual tolerates nulls, so a null current account id matches only a null
                    // captured id.
                    if (Intrinsics.areEqual(accountRoomStatusProvider.currentAccountId(), (String) this.arg2)) {
                        profileCallback.onResult((LantaRenStatusProvider.PeerProfile) this.arg3);
                    }
                    return;
                }
                // Runs the sample decoding loop for the effect player. On any throwable it reports
                // error 10002 and releases the codec and extractor currently held by the two refs.
                case 3: {
                    EvaPlayer evaPlayer = (EvaPlayer) this.receiver;
                    Intrinsics.checkNotNullParameter(evaPlayer, "this$0");
                    ObjectRef extractorRef = (ObjectRef) this.arg1;
                    MediaCodec mediaCodec = (MediaCodec) this.arg2;
                    ObjectRef codecRef = (ObjectRef) this.arg3;
                    try {
                        evaPlayer.decodeSamples((MediaExtractor) extractorRef.element, mediaCodec);
                    } catch (Throwable e3) {
                        Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("MediaCodec exception e=", e3), "msg");
                        // The reported message carries the exception's toString, so the player's
                        // failure listener sees the original cause text.
                        evaPlayer.onFailed(10002, Intrinsics.stringPlus("0x2 MediaCodec exception e=", e3));
                        // Release reads codecRef.element and extractorRef.element at failure time,
                        // not the mediaCodec in arg2, so it frees whatever the refs hold at that
                        // moment.
                        evaPlayer.release((MediaCodec) codecRef.element, (MediaExtractor) extractorRef.element);
                    }
                    return;
                }
                // Turns a media path into a local file path, then records it on the registered
                // media group keyed by the original path and removes that group from the registry.
                case 4: {
                    Context context = (Context) this.receiver;
                    Intrinsics.checkNotNull(context);
                    String path = (String) this.arg2;
                    Intrinsics.checkNotNullParameter(path, "path");
                    String trimmed = StringUtils.trim(path).toString();
                    String resolved = null;
                    if (trimmed.length() != 0) {
                        if (!StringUtils2.startsWith(trimmed, "content://", true) && new File(trimmed).isFile()) {
                            resolved = trimmed;
                        } else if (StringUtils2.startsWith(trimmed, "content://", true)) {
                            Uri parse = Uri.parse(trimmed);
                            Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
                            resolved = AppUtils.copyUriToCache(context, parse, (String) this.arg1);
                        }
                    }
                    // Any path that is blank, missing on disk or not a content URI leaves resolved
                    // null, so the original untrimmed path is used; a failed copy that returns
                    // null falls back the same way.
                    if (resolved == null) {
                        resolved = path;
                    }
                    DelegateHolder delegateHolder = (DelegateHolder) this.arg3;
                    // The registry lookup uses the untrimmed path, the same key the group was
                    // stored under, not the trimmed form.
                    if (!TextUtils.isEmpty(path)) {
                        GroupRegistry groupRegistry = (GroupRegistry) delegateHolder.target;
                        MediaGroup mediaGroup = (MediaGroup) ((ConcurrentHashMap) groupRegistry.groups).get(path);
                        if (mediaGroup != null) {
                            // An existing filePath is kept; only an empty one is filled, so the
                            // first resolution to arrive wins.
                            if (TextUtils.isEmpty(mediaGroup.filePath)) {
                                mediaGroup.filePath = resolved;
                            }
                            // localPath and the cached flag are written only when the registry's
                            // config is persistent. cached becomes false if resolved is empty.
                            if (((SettingsHolder) groupRegistry.settings).config.persistent) {
                                mediaGroup.localPath = resolved;
                                mediaGroup.cached = !TextUtils.isEmpty(resolved);
                            }
                            ((ConcurrentHashMap) groupRegistry.groups).remove(path);
                        }
                    }
                    return;
                }
                // Plays one queued SVGA file over the activity's content view. The file is in
                // receiver, the job in arg1, an optional skip reason in arg2 and the activity in
                // arg3. A null file or any skip reason advances the queue instead.
                case 5: {
                    Activity activity = (Activity) this.arg3;
                    Intrinsics.checkNotNullParameter(activity, "$act");
                    Handler mainThreadHandler = SvgaPlaybackQueue.mainHandler;
                    Job job = (Job) this.arg1;
                    File file = (File) this.receiver;
                    String skipReason = (String) this.arg2;
                    if (file != null && skipReason == null) {
                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                        SVGAImageView svgaView = null;
                        if (viewGroup != null) {
                            Reference currentView = SvgaPlaybackQueue.currentView;
                            if (currentView != null) {
                                svgaView = (SVGAImageView) currentView.get();
                            } else {
                                svgaView = null;
                            }
                            // The view held by the queue is reused only if it is still a child of
                            // this content view and still attached. Otherwise it is detached from
                            // its old parent and a fresh view replaces it.
                            if (svgaView != null && svgaView.getParent() == viewGroup && svgaView.isAttachedToWindow()) {
                                viewGroup.bringChildToFront(svgaView);
                            } else {
                                ViewParent oldParent;
                                if (svgaView != null) {
                                    oldParent = svgaView.getParent();
                                } else {
                                    oldParent = null;
                                }
                                ViewGroup oldGroup;
                                if (oldParent instanceof ViewGroup) {
                                    oldGroup = (ViewGroup) oldParent;
                                } else {
                                    oldGroup = null;
                                }
                                if (oldGroup != null) {
                                    oldGroup.removeView(svgaView);
                                }
                                // The new overlay plays one loop and fits the frame. It clears
                                // itself after stopping or detaching, takes no clicks or focus,
                                // filters touches and starts GONE before being stretched over the
                                // whole content view.
                                svgaView = new SVGAImageView(activity, null, 6);
                                svgaView.setLoops(1);
                                svgaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                svgaView.setClearsAfterDetached(true);
                                svgaView.setClearsAfterStop(true);
                                svgaView.setClickable(false);
                                svgaView.setFocusable(false);
                                svgaView.setVisibility(View.GONE);
                                svgaView.setOnTouchListener(new TouchFilter(0));
                                viewGroup.addView(svgaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                viewGroup.bringChildToFront(svgaView);
                                // Only a weak reference is kept, so the queue does not hold the
                                // view alive, yet the next job can still reuse it while it exists.
                                SvgaPlaybackQueue.currentView = new WeakReference<>(svgaView);
                                new WeakReference<>(activity);
                            }
                        }
                        // svgaView stays null only when the activity has no content view, in which
                        // case this job is skipped and the next one starts.
                        if (svgaView == null) {
                            SvgaPlaybackQueue.playNext(activity);
                        } else {
                            SvgaPlaybackQueue.resetView(svgaView);
                            svgaView.setCallback(new ControllerTask(8, svgaView, activity));
                            SvgaEngine instance = SvgaEngine.INSTANCE;
                            Context applicationContext = activity.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            // The engine's context is assigned the application context inside the
                            // argument, so it is already set when SvgaCache.onCreate receives it.
                            SvgaCache.onCreate(instance.context = applicationContext.getApplicationContext());
                            // If the file cannot be opened, the exception leaves run() through the
                            // outer catch before decoding starts.
                            FileInputStream inputStream = new FileInputStream(file);
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                            // Decoding is keyed by the file's absolute path, and its result goes
                            // to a CallbackDispatcher built from the same view and activity.
                            instance.decodeFromInputStream(inputStream, absolutePath, new CallbackDispatcher(8, svgaView, activity), true, null, file.getAbsolutePath());
                        }
                    } else {
                        // A null file with no skip reason advances the queue without logging
                        // anything.
                        if (skipReason != null) {
                            Log.w("GiftSvgaPlayer", "skip svga " + skipReason + " " + job.url);
                        }
                        SvgaPlaybackQueue.playNext(activity);
                    }
                    return;
                }
                // Opens a pager with an entrance animation, but only while the host view is
                // attached to a parent. It grows the pager from known start bounds when possible,
                // or otherwise slides it up from the bottom.
                case 6: {
                    WheelSoundPool wheelSoundPool = (WheelSoundPool) this.receiver;
                    View container = wheelSoundPool.getHost();
                    if (container.getParent() != null) {
                        container.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) this.arg1;
                        ViewCompat.requestApplyInsets(textView);
                        View background = (View) this.arg2;
                        Intrinsics.checkNotNull(background);
                        ViewPager2 viewPager = (ViewPager2) this.arg3;
                        Rect startBounds = wheelSoundPool.getBounds();
                        // Example: start bounds at (40, 300) sized 200x200 in a 1080x1920
                        // container place the pager at that rectangle. It then animates to (0, 0,
                        // 1080, 1920) over 280 ms while the alpha goes from 0 to 1.
                        if (startBounds != null && container.getWidth() != 0 && container.getHeight() != 0) {
                            WheelSoundPool.Companion.setBounds(viewPager, startBounds.left, startBounds.top, startBounds.width(), startBounds.height());
                            background.setAlpha(0.0f);
                            textView.setAlpha(0.0f);
                            wheelSoundPool.animateBounds(viewPager, background, textView, startBounds.left, startBounds.top, startBounds.width(), startBounds.height(), 0, 0, container.getWidth(),
                                    container.getHeight(), 0.0f, 1.0f, 280L, true, null);
                        } else {
                            background.setAlpha(0.0f);
                            textView.setAlpha(0.0f);
                            // Starting the translation at the container height puts the pager just
                            // below the container. If the height is still 0 there is no slide and
                            // only the fades show.
                            viewPager.setTranslationY(container.getHeight());
                            viewPager.animate().translationY(0.0f).setDuration(280L).setInterpolator(new DecelerateInterpolator()).start();
                            background.animate().alpha(1.0f).setDuration(280L).start();
                            textView.animate().alpha(1.0f).setDuration(280L).start();
                        }
                    }
                    return;
                }
                // Handles a finished game core download. The unzip result in primary and the copy
                // result in secondary must both have code 0 before the core is installed; every
                // other path reports failure to the request callback.
                case 7: {
                    DownloadListenerAdapter downloadListenerAdapter = (DownloadListenerAdapter) this.receiver;
                    // getClass() here acts only as a null check and throws NullPointerException if
                    // the adapter is null.
                    downloadListenerAdapter.getClass();
                    Object coreInfo = this.arg1;
                    DownloadRequest gameCallback = (DownloadRequest) this.arg3;
                    if (coreInfo instanceof HolderPair) {
                        HolderPair holderPair = (HolderPair) coreInfo;
                        DownloadResult unzipResult = holderPair.primary;
                        if (unzipResult != null && unzipResult.code == 0) {
                            DownloadResult copyResult = holderPair.secondary;
                            if (copyResult != null && copyResult.code == 0) {
                                // The core id is read from the adapter's owner manager, while
                                // installCore is called on the manager passed in arg2.
                                String coreId = ((GameCoreManager) downloadListenerAdapter.owner).coreId;
                                ((GameCoreManager) this.arg2).installCore(coreId, gameCallback);
                                LogUtils.file("RealBelmeNexCoreManager", "onDownloadSuccess success");
                                SudLogger.d(GameCoreManager.TAG, "onDownloadSuccess success");
                            } else {
                                // Example: a copy result with code 5 and message "disk full" calls
                                // fail(5, "copy runtime fail:disk full"); a missing copy result
                                // calls fail(-1, "copy runtime fail").
                                int code = -1;
                                String message;
                                if (copyResult == null) {
                                    message = "copy runtime fail";
                                } else {
                                    code = copyResult.code;
                                    message = "copy runtime fail:" + holderPair.secondary.msg;
                                }
                                downloadListenerAdapter.fail(code, message, gameCallback);
                                LogUtils.file("RealBelmeNexCoreManager", "onDownloadSuccess copy runtime fail");
                                SudLogger.d(GameCoreManager.TAG, "onDownloadSuccess copy runtime fail");
                            }
                        } else {
                            StringBuilder builder = new StringBuilder("unzip fail:");
                            DownloadResult failedUnzip = holderPair.primary;
                            // A missing unzip result still fails with -10102, and the message is
                            // just "unzip fail:" with nothing after it.
                            downloadListenerAdapter.fail(-10102, builder.append(failedUnzip == null ? "" : failedUnzip.msg).toString(), gameCallback);
                            LogUtils.file("RealBelmeNexCoreManager", "onDownloadSuccess unzip fail");
                            SudLogger.d(GameCoreManager.TAG, "onDownloadSuccess unzip fail");
                        }
                    } else {
                        downloadListenerAdapter.fail(-1, "core info empty", gameCallback);
                        LogUtils.file("RealBelmeNexCoreManager", "onDownloadSuccess core info empty");
                        SudLogger.d(GameCoreManager.TAG, "onDownloadSuccess core info empty");
                    }
                    return;
                }
                // Loads the sparse items, names and lookup map into the shared cache state while
                // holding that state's lock, so a concurrent fill cannot interleave with this one.
                case 8: {
                    CacheRegistry cacheRegistry = (CacheRegistry) this.receiver;
                    SparseArray sparseArray = (SparseArray) this.arg1;
                    ArrayList names = (ArrayList) this.arg2;
                    HashMap hashMap = (HashMap) this.arg3;
                    CacheState cacheState = ((CacheHolder) cacheRegistry.holder).state;
                    synchronized (cacheState) {
                        // Only fills the state while every collection is still empty.
                        if (cacheState.sparse == null || cacheState.sparse.size() <= 0) {
                            if (cacheState.names == null || cacheState.names.size() <= 0) {
                                if (cacheState.lookup == null || cacheState.lookup.size() <= 0) {
                                    if (cacheState.secondary == null || cacheState.secondary.size() <= 0) {
                                        if (cacheState.extras == null || cacheState.extras.size() <= 0) {
                                            // Each null collection is skipped on its own. extras
                                            // is filled only inside the sparse branch, from each
                                            // item's id, then sorted ascending: ids 7, 3, 5 become
                                            // [3, 5, 7].
                                            if (cacheState.sparse != null) {
                                                for (int i3 = 0; i3 < sparseArray.size(); i3++) {
                                                    cacheState.sparse.put(sparseArray.keyAt(i3), (CacheItem) sparseArray.valueAt(i3));
                                                }
                                                if (cacheState.extras != null) {
                                                    int size = sparseArray.size();
                                                    for (int i2 = 0; i2 < size; i2++) {
                                                        cacheState.extras.add(Integer.valueOf(((CacheItem) sparseArray.valueAt(i2)).id));
                                                    }
                                                    Collections.sort(cacheState.extras);
                                                }
                                            }
                                            ArrayList stateNames = cacheState.names;
                                            if (stateNames != null) {
                                                // Names are appended in list order, keeping
                                                // duplicates.
                                                stateNames.addAll(names);
                                            }
                                            if (cacheState.lookup != null) {
                                                // Every key of the incoming map is copied with its
                                                // value, so a null value is stored as null.
                                                for (String key : (Set<String>) hashMap.keySet()) {
                                                    String value = (String) hashMap.get(key);
                                                    cacheState.lookup.put(key, value);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                // Marks a network detection step as failed. The finished flag makes the first of
                // failure or success win, and any later call for the same state does nothing.
                case 9: {
                    DetectionState detectionState = (DetectionState) this.receiver;
                    if (!detectionState.finished) {
                        detectionState.finished = true;
                        String target = (String) this.arg2;
                        Throwable exception = (Exception) this.arg1;
                        LogUtils.file("NetworkDetectionTask",
                                "onFailure:" + target + " error:" + LogUtils.getErrorInfo(exception));
                        // The numeric code comes from ErrorFormatter and the message from the
                        // exception's toString; both go into the step result and the aggregator
                        // callback.
                        int code = ErrorFormatter.codeOf(exception);
                        String message = exception.toString();
                        NetworkDetectionStepResult result = new NetworkDetectionStepResult();
                        result.code = code;
                        result.msg = message;
                        DetectionStep stepHolder = (DetectionStep) this.arg3;
                        NetworkDetectionStatus status = NetworkDetectionStatus.COMPLETED;
                        NetworkDetectionStep networkDetectionStep = stepHolder.step;
                        // The step is marked COMPLETED even on failure, with the error code and
                        // message as its result.
                        networkDetectionStep.status = status;
                        networkDetectionStep.result = result;
                        NetworkDetector aggregator = detectionState.aggregator;
                        aggregator.getClass();
                        // A failure is reported to the aggregator on the UI thread right away,
                        // without waiting for the other steps.
                        ThreadUtils.postUITask(new CallbackTask2(aggregator, code, message, 3));
                    }
                    return;
                }
                // Success counterpart of case 9: it records code 0 and "success" on the step and
                // counts the step toward the aggregator total.
                case 10: {
                    DetectionState detectionState = (DetectionState) this.receiver;
                    if (!detectionState.finished) {
                        detectionState.finished = true;
                        String body = null;
                        ResponseBody responseBody = ((Response) this.arg1).body();
                        if (responseBody != null) {
                            body = responseBody.toString();
                        }
                        LogUtils.file("NetworkDetectionTask", "onOpen:" + (String) this.arg2 + " body:" + body);
                        NetworkDetectionStepResult result = new NetworkDetectionStepResult();
                        result.code = 0;
                        result.msg = "success";
                        DetectionStep stepHolder = (DetectionStep) this.arg3;
                        NetworkDetectionStatus status = NetworkDetectionStatus.COMPLETED;
                        NetworkDetectionStep networkDetectionStep = stepHolder.step;
                        networkDetectionStep.status = status;
                        networkDetectionStep.result = result;
                        NetworkDetector aggregator = detectionState.aggregator;
                        // Success is posted only when the completed count reaches the number of
                        // steps. With three steps, the third success posts it; since a failure
                        // never increments completed, any failed step means this callback is never
                        // sent.
                        if (++aggregator.completed == aggregator.steps.size()) {
                            ThreadUtils.postUITask(new CallbackTask2(aggregator, 0, "success", 3));
                        }
                    }
                    return;
                }
                // Launches the greeting task in the activity's lifecycle scope, so it is cancelled
                // with that lifecycle; run() returns at once without waiting.
                case 11:
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((FragmentActivity) this.receiver), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new UseGreetingTask((VoiceApplication) this.arg1, (GreetingItem) this.arg3, (String) this.arg2));
                    return;
                // Closes a sheet: it hides the receiver view, restores the view in arg1, disables
                // the sheet host, then reapplies immersive bars on the fragment, in that order.
                case 12: {
                    View view = (View) this.arg1;
                    Intrinsics.checkNotNullParameter(view, "$view");
                    SheetHost sheetHost = (SheetHost) this.arg2;
                    DesignPageFragment designPageFragment = (DesignPageFragment) this.arg3;
                    ((View) this.receiver).setVisibility(View.GONE);
                    ViewFinder.restoreView(view);
                    sheetHost.setEnabled(false);
                    ProfilePageHelper.applyImmersiveBars(designPageFragment);
                    return;
                }
                // Cases 13 through 25 forward straight to static helpers of the room engine
                // classes. Most pass receiver, then the String from arg2, then arg1, with arg3
                // last, the layout the String-second constructor produces.
                case 13:
                    TUIConferenceInvitationManagerImpl.h((TUIConferenceInvitationManagerImpl) this.receiver, (String) this.arg2,
                            (List) this.arg1, (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 14:
                    TUIConferenceInvitationManagerImpl.b((TUIConferenceInvitationManagerImpl) this.receiver, (String) this.arg2,
                            (TUIConferenceInvitationManager.RejectedReason) this.arg1, (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 15:
                    TUIConferenceListManagerImpl.g((TUIConferenceListManagerImpl) this.receiver, (String) this.arg2, (String) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 16:
                    // Unlike its neighbours, this case passes arg1 before the list in arg2.
                    TUIConferenceListManagerImpl.h((TUIConferenceListManagerImpl) this.receiver,
                            (TUIConferenceListManager.ConferenceInfo) this.arg1, (List) this.arg2,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 17:
                    TUILiveBattleManagerImpl.g((TUILiveBattleManagerImpl) this.receiver, (String) this.arg2, (List) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 18:
                    TUILiveLayoutManagerImpl.b((TUILiveLayoutManagerImpl) this.receiver, (String) this.arg2, (String) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 19:
                    TUIRoomEngineImpl.r0((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (TUIRoomDefine.MediaDevice) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 20:
                    TUIRoomEngineImpl.C((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (String) this.arg1,
                            (TUIRoomDefine.JsonAPIResponseCallback) this.arg3);
                    return;
                case 21:
                    TUIRoomEngineImpl.h((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (TUIRoomDefine.Role) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 22:
                    TUIRoomEngineImpl.T((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (HashMap) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 23:
                    // This case ends with a video view from arg3 instead of a callback.
                    TUIRoomEngineImpl.k0((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (TUIRoomDefine.VideoStreamType) this.arg1,
                            (TUIVideoView) this.arg3);
                    return;
                case 24:
                    TUIRoomEngineImpl.v((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (String) this.arg1,
                            (TUIRoomDefine.ActionCallback) this.arg3);
                    return;
                case 25:
                    TUIRoomEngineImpl.n((TUIRoomEngineImpl) this.receiver, (String) this.arg2, (TUIRoomDefine.VideoStreamType) this.arg1,
                            (TUIRoomDefine.PlayCallback) this.arg3);
                    return;
                case 26:
                    // Passes arg1, arg2 and arg3 in field order: a view, a string and a list.
                    TUIC2CChatFragment.p((TUIC2CChatFragment) this.receiver, (View) this.arg1, (String) this.arg2, (List) this.arg3);
                    return;
                // Writes a poster bitmap to a cache file derived from the key with a ".poster"
                // suffix, then evicts older cache files. Any throwable is caught, so a failed
                // write never leaves run().
                case 27: {
                    Context context = (Context) this.receiver;
                    InnerGeometry geometry = (InnerGeometry) this.arg1;
                    String key = (String) this.arg2;
                    Bitmap bitmap = (Bitmap) this.arg3;
                    FileCache fileCache = FileCache.INSTANCE;
                    try {
                        Intrinsics.checkNotNull(context);
                        File cacheFile = FileCache.fileFor(context, key, ".poster");
                        // The file is written through writeAtomically with a SwitchLambda holding
                        // the geometry and bitmap, which does the actual write.
                        FileCache.writeAtomically(cacheFile, new SwitchLambda(0, geometry, bitmap));
                        // Eviction runs only after the write returns normally, with the new file
                        // passed in.
                        fileCache.evictLruSynchronized(cacheFile);
                    } catch (Throwable th) {
                        // The wrapped failure is discarded, so nothing reports a failed poster
                        // write.
                        ResultKt.createFailure(th);
                    }
                    return;
                }
                case 28:
                    // Writes the byte array to disk under the string key from arg2 and reports to
                    // the callback in arg3.
                    ImageCache.writeToDisk((ImageCache) this.receiver, (byte[]) this.arg1, (String) this.arg2, (CacheFileCallback) this.arg3);
                    return;
                // Reached for every kind not listed above. It reads from the image disk cache,
                // passing arg2 before arg1 and the Function1 in arg3 as the result callback.
                default: {
                    String value = (String) this.arg1;
                    Function1 callback = (Function1) this.arg3;
                    ImageCache.loadFromDisk((ImageCache) this.receiver, (String) this.arg2, value, callback);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; declaring the throw keeps the compiler satisfied that
            // this path ends the method.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown with its own type and stack trace.
        throw (T) thrown;
    }
}
