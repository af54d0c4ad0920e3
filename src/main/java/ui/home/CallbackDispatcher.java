/*
 * Adapts one object with two slots to many callback interfaces, so one class can serve callbacks
 * from live rooms, room engine calls, dialogs, scrolling, preference mapping and game preloading.
 * Each method casts first and second to the types it needs and passes them, with its own
 * arguments, to a static helper or to the object in first. Only onCallback and onDismiss read type
 * to pick a branch. Every other method ignores type, so the slots must match whichever interface
 * the instance is registered as. onResult also drives game package preloading: it reports success
 * for an installed package or starts a package checkout.
 */
package ui.home;

import app.home.PagedLoader;
import app.home.SocialLandingFragment;
import app.common.DispatchLambda;
import app.callback.ResultCallback;
import app.preload.GamePreloader;
import wrapper.PreloadCallbackWrapper;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceValue;

import app.function.KeyMapper;
import app.dialog.DismissListener;
import app.request.RequestBuilder;
import app.gamepkg.PackageRequest;
import app.gamepkg.PackageRequestType;
import app.engine.EnginePackageLoader;
import app.loader.SecondaryPackageLoader;
import app.task.ControllerTask;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.roomkit.view.basic.BaseDialogFragment;
import com.tencent.cloud.tuikit.roomkit.view.schedule.conferencedetails.ScheduledConferenceDetailView;
import com.tencent.qcloud.tuikit.tuichat.util.DataStoreUtil;

import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleEventForwarder;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveConnectionObserverAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import tech.sud.gip.core.GameInfo;
import tech.sud.gip.core.ISudListenerPreloadMGPkg;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

public final class CallbackDispatcher implements NestedScrollView.OnScrollChangeListener, KeyMapper, ResultCallback, TUIPipelineBridgeDefine.APICallRespondCallback, BaseDialogFragment.ClickListener, DismissListener, TUIRoomDefine.JsonAPIResponseCallback, BattleObserverConsumer, ConnectionObserverConsumer {
    /**
     * type picks the branch in onCallback (4 to 12, with any other value going to the user list
     * helper) and in onDismiss (0, or any other value).
     */
    public final int type;
    /**
     * first and second are set once in the constructor and read by whichever callback fires; what
     * they must hold depends on that callback.
     */
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Neither notifyObserver overload reads type; the battle one needs a String and a List in the
     * slots, and the connection one needs two connection users.
     */
    @Override // io.trtc.tuikit.atomicxcore.impl.view.live.BattleObserverConsumer
    public final void notifyObserver(LiveCoreViewDefine.BattleObserver battleObserver) {
        BattleEventForwarder.a((String) this.first, (List) this.second, battleObserver);
    }

    @Override // io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer
    public final void notifyObserver(LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        LiveConnectionObserverAdapter.a((TUILiveConnectionManager.ConnectionUser) this.first, (TUILiveConnectionManager.ConnectionUser) this.second, connectionObserver);
    }

    @Override // app.function.KeyMapper
    public final Object apply(Object value) {
        // As a mapper, the incoming value is the preference value and second supplies the key,
        // while first is passed through unchanged to DataStoreUtil.c, whose result is returned as
        // is.
        PreferenceKey preferenceKey = (PreferenceKey) this.second;
        PreferenceValue pref = (PreferenceValue) value;
        return DataStoreUtil.c(this.first, preferenceKey, pref);
    }

    /**
     * Here first must be the GamePreloader and second its GameInfo. A result that arrives after the
     * task stopped loading is ignored.
     */
    @Override // app.callback.ResultCallback
    public final void onResult(String value, boolean installed, boolean flag) {
        GamePreloader preloadTask = (GamePreloader) this.first;
        if (preloadTask.active) {
            SudLogger.d(GamePreloader.TAG, "preload isGameInstalled isInstalled=" + installed);
            if (installed) {
                LogUtils.file("BelmeNexPkgPreloadTask", "preload gamepackage is installed");
                SudLogger.d(GamePreloader.TAG, "preload gamepackage is installed");
                List arrayList = preloadTask.info.mgPkgList;
                int size = arrayList.size();
                int i = 0;
                // Each listener in mgPkgList is told the game id before the task is marked
                // inactive and the list is cleared; for example, with three listeners all three
                // get onPreloadSuccess(mgId) and then the list is empty.
                while (true) {
                    long gameId = preloadTask.info.mgId;
                    if (i < size) {
                        Object listener = arrayList.get(i);
                        i++;
                        ((ISudListenerPreloadMGPkg) listener).onPreloadSuccess(gameId);
                    } else {
                        // Once active is false, any later onResult on this task does nothing, so
                        // no listener is notified twice.
                        preloadTask.active = false;
                        arrayList.clear();
                        // When a wrapper is attached, the entry keyed by this game id is removed
                        // from its owner's secondary map; without a wrapper nothing more happens.
                        PreloadCallbackWrapper taggedDispatcher = preloadTask.info.apiCallbackWrapper;
                        if (taggedDispatcher != null) {
                            ((HashMap) ((app.dispatch2.CallbackDispatcher) taggedDispatcher.owner).secondary).remove(Long.valueOf(gameId));
                            return;
                        }
                        return;
                    }
                }
            } else {
                // The package is not installed, so the download URL is picked by engine: engine 1
                // uses eUrl, engine 5 uses autUrl, and any other engine leaves the URL empty,
                // which fails the task with code -1 below.
                GameInfo gameInfo = (GameInfo) this.second;
                String packageUrl = "";
                int engine = gameInfo.engine;
                if (1 == engine) {
                    packageUrl = gameInfo.eUrl;
                } else if (5 == engine) {
                    packageUrl = gameInfo.autUrl;
                }
                // A null URL field is caught here as well as an empty one.
                if (packageUrl == null || packageUrl.isEmpty()) {
                    preloadTask.notifyFailure(-1, "null == gameInfo.eUrl || gameInfo.eUrl.isEmpty()");
                    return;
                }
                // The package request copies engine, game id, URL, version and hash from the game
                // info and is tagged as a game package preload.
                PackageRequest packageRequest = new PackageRequest();
                packageRequest.a = gameInfo.engine;
                packageRequest.b = PackageRequestType.PreloadPackageGamePackage;
                packageRequest.c = gameInfo.mgId;
                packageRequest.d = packageUrl;
                packageRequest.e = gameInfo.version;
                packageRequest.f = gameInfo.hash;
                Integer num = gameInfo.engine;
                // The checkout request is named checkoutGamePkg and carries the engine,
                // package_type 4 and the game id as a string; it is wrapped with the preload task
                // in a ControllerTask that goes to the loader alongside the package request.
                RequestBuilder requestBuilder = new RequestBuilder("checkoutGamePkg");
                requestBuilder.params.put("engine", num);
                requestBuilder.params.put("package_type", 4);
                requestBuilder.mgId = String.valueOf(gameInfo.mgId);
                ControllerTask checkout = new ControllerTask(18, preloadTask, requestBuilder, false);
                ControllerTask controllerTask = preloadTask.controller;
                // Calling getClass() makes a null controller throw here, before any loader is
                // touched.
                controllerTask.getClass();
                int requestEngine = packageRequest.a;
                // The loader is chosen by the same engine values: 1 uses the engine loader, 5 uses
                // the secondary loader, and any other engine starts no load and reports nothing.
                if (1 == requestEngine) {
                    ((EnginePackageLoader) controllerTask.engineLoader).load(packageRequest, checkout);
                } else if (5 == requestEngine) {
                    ((SecondaryPackageLoader) controllerTask.secondaryLoader).load(packageRequest, checkout);
                }
            }
        }
    }

    @Override
    public final void onCallback(TUICommonDefine.Error error, String message, String data) {
        // Each type from 4 to 12 sends the response to a fixed static helper on the live list
        // manager or room engine held in first, with the matching callback in second. Any other
        // type, including 0 to 3, goes to the user list helper, so first must then be a room
        // engine.
        switch (this.type) {
            case 4:
                TUILiveListManagerImpl.f((TUILiveListManagerImpl) this.first, (TUILiveListManager.LiveStatisticsCallback) this.second, error, message, data);
                return;
            case 5:
                TUILiveListManagerImpl.o((TUILiveListManagerImpl) this.first, (TUILiveListManager.StopLiveCallback) this.second, error, message, data);
                return;
            case 6:
                TUILiveListManagerImpl.b((TUILiveListManagerImpl) this.first, (TUIRoomDefine.ActionCallback) this.second, error, message, data);
                return;
            case 7:
                TUILiveListManagerImpl.h((TUILiveListManagerImpl) this.first, (TUIRoomDefine.PlayCallback) this.second, error, message, data);
                return;
            case 8:
                TUIRoomEngineImpl.j0((TUIRoomEngineImpl) this.first, (TUIRoomDefine.ExperimentalAPIResponseCallback) this.second, error, message, data);
                return;
            case 9:
                TUIRoomEngineImpl.i((TUIRoomEngineImpl) this.first, (TUIRoomDefine.SendTextMessageCallback) this.second, error, message, data);
                return;
            case 10:
                TUIRoomEngineImpl.f((TUIRoomEngineImpl) this.first, (TUIRoomDefine.SendCustomMessageCallback) this.second, error, message, data);
                return;
            case 11:
                TUIRoomEngineImpl.J((TUIRoomEngineImpl) this.first, (TUIRoomDefine.ActionCallback) this.second, error, message, data);
                return;
            case 12:
                TUIRoomEngineImpl.r((TUIRoomEngineImpl) this.first, (TUIRoomDefine.UserSearchCallback) this.second, error, message, data);
                return;
            default:
                TUIRoomEngineImpl.g0((TUIRoomEngineImpl) this.first, (TUIRoomDefine.GetUserListCallback) this.second, error, message, data);
                return;
        }
    }

    @Override // com.tencent.cloud.tuikit.roomkit.view.basic.BaseDialogFragment.ClickListener
    public final void onClick() {
        ScheduledConferenceDetailView.a((ScheduledConferenceDetailView) this.first, (TUIRoomDefine.ActionCallback) this.second);
    }

    @Override
    public final void onResponse(int code, String message, String data) {
        RoomParticipantStoreImpl.a((RoomParticipantStoreImpl) this.first, (ListResultCompletionHandler) this.second, code, message, data);
    }

    @Override // app.dialog.DismissListener
    public final void onDismiss() {
        // Type 0 resets the room list through its refresh layout; every other type runs the stored
        // action and then reloads the pager.
        switch (this.type) {
            case 0:
                HomeRoomListFragment homeRoomListFragment = (HomeRoomListFragment) this.second;
                Intrinsics.checkNotNullParameter(homeRoomListFragment, "this$0");
                ((SwipeRefreshLayout) this.first).setRefreshing(true);
                homeRoomListFragment.refresh(true);
                return;
            default:
                DispatchLambda action = (DispatchLambda) this.first;
                PagedLoader pagedLoader = (PagedLoader) this.second;
                // The action runs before the load, so anything it changes is already in place when
                // load(true, true) starts.
                action.invoke();
                pagedLoader.load(true, true);
                return;
        }
    }

    @Override // app.listener.PreloadListener
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SocialLandingFragment socialLandingFragment = (SocialLandingFragment) this.first;
        Intrinsics.checkNotNullParameter(socialLandingFragment, "this$0");
        NestedScrollView scrollView = (NestedScrollView) this.second;
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // ready is read again after prepare(), so an event that prepares the fragment can also
        // load more if prepare left it ready.
        if (!socialLandingFragment.ready) {
            socialLandingFragment.prepare();
        }
        // Load more when scrolling down within 120 units of the bottom.
        if (socialLandingFragment.ready && scrollY > oldScrollY && scrollView.getHeight() + scrollY >= scrollView.getChildAt(0).getHeight() - socialLandingFragment.dpToPx(120)) {
            socialLandingFragment.loadMore(false);
        }
    }
}
