/*
 * Keeps the audience-side view of one live room: the audience list and count, the banned users and
 * the administrators, each held in a MutableStateFlow and exposed together through one
 * LiveAudienceState. Room lifecycle calls drive it. beforeEnterRoom registers the room observer,
 * afterEnterRoom starts three separate fetches that fill the flows, and didLeaveRoom clears the
 * audience flows and unregisters the observer. Moderation calls such as kicking, muting and
 * changing roles go straight to the shared TUIRoomEngine, and each carries the caller's
 * CompletionHandler. The admin list arrives as a JSON string, which onFetchAdminListResponse
 * parses into LiveUserInfo entries.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceState;
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicConstants;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import app.liveroom.CallbackAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LiveAudienceStoreImpl
        extends LiveAudienceStore
        implements RoomLifecycleListener {

    public final String liveId;
    public final TUIRoomEngine roomEngine;
    /**
     * Holds the LiveAudienceListener instances added through addLiveAudienceListener; didLeaveRoom
     * prunes it.
     */
    public final ListenerRegistry listenerManager = new ListenerRegistry();

    /**
     * The four flows start empty, or at 0 for the count, until the fetches started in
     * afterEnterRoom fill them.
     */
    public final MutableStateFlow audienceList = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
    public final MutableStateFlow audienceCount = StateFlowKt.MutableStateFlow(0);
    public final MutableStateFlow bannedList = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
    public final MutableStateFlow adminList = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);

    /**
     * Built in the constructor from the four flows; note that the constructor passes adminList
     * before bannedList.
     */
    public final LiveAudienceState state;
    public final RtcLogger logger = ViewHandleFactory.createHandle("LiveAudienceStoreImpl", "file", "AtomicXCore-Live", "LiveAudienceStoreImpl");

    public LiveAudienceStoreImpl(String liveId) {
        super();
        // The engine is the shared instance, not one created for this store; the null check throws
        // if sharedInstance returns null.
        TUIRoomEngine roomEngine = TUIRoomEngine.sharedInstance();
        Intrinsics.checkNotNullExpressionValue(roomEngine, "sharedInstance(...)");

        Intrinsics.checkNotNullParameter(liveId, "liveID");
        this.liveId = liveId;
        this.roomEngine = roomEngine;
        this.state = new LiveAudienceState(audienceList, audienceCount, adminList, bannedList);
    }

    /**
     * Created with a reference to this store. It is added to the engine in beforeEnterRoom and
     * removed in didLeaveRoom, so it is registered between those two calls.
     */
    public final AudienceRoomObserver roomObserver = new AudienceRoomObserver(this);

    @Override
    public void beforeEnterRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        AiMessageSender.sendMessage("API: beforeEnterRoom called with roomID=", roomID, logger, "message", 0);
        roomEngine.addObserver(roomObserver);
    }

    @Override
    public void afterEnterRoom(Object info) {
        Intrinsics.checkNotNullParameter(info, "info");
        RtcLogger logger = this.logger;
        String message = "API: afterEnterRoom called with info=" + info;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        // Passes no completion, so this refresh reports its outcome to no caller.
        fetchAudienceList(null);
        TranscriberEventHelper.forwardToClient(this.logger, "API: getBannedUserList called", "message", 0,
                "API: getBannedUserList called");
        // The audience, banned and admin lists are requested one after another without waiting, so
        // their responses can arrive in any order.
        roomEngine.getBannedUserList(new BannedUserListCallback(this));
        fetchAdminList();
    }

    @Override
    public void didLeaveRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        AiMessageSender.sendMessage("API: didLeaveRoom called with roomID=", roomID, logger, "message", 0);
        // Only the audience list and count are reset here; bannedList and adminList keep their
        // last values after leaving.
        MutableStateFlow audienceListFlow = (MutableStateFlow) audienceList;
        audienceListFlow.getClass();
        audienceListFlow.setValue(EmptyList.INSTANCE);
        MutableStateFlow audienceCountFlow = (MutableStateFlow) audienceCount;
        audienceCountFlow.getClass();
        audienceCountFlow.setValue(0);
        // Kotlin's removeAll with a predicate drops every listener for which
        // AtomicConstants.INSTANCE returns true.
        CollectionsKt.removeAll(listenerManager.listeners, AtomicConstants.INSTANCE);
        roomEngine.removeObserver(roomObserver);
    }

    @Override
    public LiveAudienceState getLiveAudienceState() {
        return state;
    }

    @Override
    public void addLiveAudienceListener(LiveAudienceListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        RtcLogger logger = this.logger;
        String message = "API: addLiveAudienceListener called with listener=" + listener;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        listenerManager.add(listener);
    }

    @Override
    public void removeLiveAudienceListener(LiveAudienceListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        RtcLogger logger = this.logger;
        String message = "API: removeLiveAudienceListener called with listener=" + listener;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        listenerManager.remove(listener);
    }

    @Override
    public void kickUserOutOfRoom(String userID, CompletionHandler completion) {
        RtcLogger logger = this.logger;
        String message = "API: kickUserOutOfRoom called with userID=" + userID + ", completion=" + completion;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_AUDIENCE);
        // The LIVE_AUDIENCE metric is reported before the engine request is made, so it is counted
        // whether or not the kick succeeds.
        roomEngine.kickRemoteUserOutOfRoom(userID, new CompletionHandlerAdapter(completion, null, null, 6));
    }

    @Override
    public void disableSendMessage(String userID, boolean isDisable, CompletionHandler completion) {
        RtcLogger logger = this.logger;
        String message = "API: disableSendingMessageByAdmin called with userID=" + userID + ", isDisable=" + isDisable
                + ", completion=" + completion;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_AUDIENCE);
        roomEngine.disableSendingMessageByAdmin(userID, isDisable,
                new DisableMessageCallback(this, userID, completion, isDisable));
    }

    @Override
    public void setAdministrator(String userID, CompletionHandler completion) {
        RtcLogger logger = this.logger;
        String message = "API: setAdministrator called with userID=" + userID + ", completion=" + completion;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_AUDIENCE);
        // Promotes the user by giving them the MANAGER role; revokeAdministrator reverses this
        // with GENERAL_USER. Neither call re-fetches adminList.
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.MANAGER, new CompletionHandlerAdapter(completion, null, null, 6));
    }

    @Override
    public void revokeAdministrator(String userID, CompletionHandler completion) {
        RtcLogger logger = this.logger;
        String message = "API: revokeAdministrator called with userID=" + userID + ", completion=" + completion;
        logger.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(0, message);
        roomEngine.changeUserRole(userID, TUIRoomDefine.Role.GENERAL_USER, new CompletionHandlerAdapter(completion, null, null, 6));
    }

    @Override
    public void fetchAudienceList(CompletionHandler completion) {
        TranscriberEventHelper.forwardToClient(logger, "API: fetchAudienceList called", "message", 0,
                "API: fetchAudienceList called");
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_AUDIENCE);
        // Requests the user list from 0L and hands the result to AudienceListCallback, which
        // receives this store and the caller's completion.
        roomEngine.getUserList(0L, new AudienceListCallback(this, completion));
    }

    public void fetchAdminList() {
        TranscriberEventHelper.forwardToClient(logger, "API: fetchAdminList called", "message", 0,
                "API: fetchAdminList called");
        // Goes through the engine's generic call entry point with an empty JSON object as the
        // parameters.
        roomEngine.call("getAdminList", "{}", new CallbackAdapter(11, this));
    }

    /**
     * Handles a getAdminList response for the store passed in as this$0. It logs every response,
     * then replaces adminList only when code is 0 and data is non-empty. Any other code, or an
     * empty string, leaves the previous list in place. For example, a data string holding two user
     * objects becomes a two-entry list of LiveUserInfo that replaces adminList.
     */
    public static void onFetchAdminListResponse(LiveAudienceStoreImpl this$0, int code, String message, String data) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RtcLogger responseLogger = this$0.logger;
        String responseMessage = "API: fetchAdminList onResponse.code=" + code + ",message=" + message + ",data=" + data;
        responseLogger.getClass();
        Intrinsics.checkNotNullParameter(responseMessage, "message");
        responseLogger.sendLog(0, responseMessage);

        // A non-zero code produces only the log line above.
        if (code == 0) {
            String dataStr = data;

            // If data is null while code is 0, this throws NullPointerException; the check sits
            // outside the try, so the catch below does not handle it.
            Intrinsics.checkNotNull(dataStr);

            if (dataStr.length() > 0) {
                RtcLogger logger;
                LiveAudienceStoreImpl liveAudienceStoreImpl;
                try {
                    // The type token tells Gson to build a List of TUIRoomDefine.UserInfo rather
                    // than generic maps.
                    Type type = TypeToken.getParameterized(List.class, TUIRoomDefine.UserInfo.class).getType();
                    Gson gson = new Gson();

                    List parsedList = gson.fromJson(data, type);

                    // A JSON literal null makes fromJson return null. This check then throws, and
                    // the catch below logs the error.
                    Intrinsics.checkNotNull(parsedList);

                    List rawList = parsedList;
                    // parsedList is a Collection, so this returns its size; 10 would apply only to
                    // a non-collection iterable. For example, 3 admins give an ArrayList with
                    // capacity 3.
                    int size = CollectionsKt.collectionSizeOrDefault(parsedList, 10);
                    List list = new ArrayList(size);

                    for (Object item : rawList) {
                        TUIRoomDefine.UserInfo userInfo = (TUIRoomDefine.UserInfo) item;
                        String userId = userInfo.userId;
                        // A null userId, userName or avatarUrl in any entry throws here and is
                        // logged by the catch. adminList then keeps its old value for the whole
                        // batch; no partial list is stored.
                        Intrinsics.checkNotNullExpressionValue(userId, "userId");
                        String userName = userInfo.userName;
                        Intrinsics.checkNotNullExpressionValue(userName, "userName");
                        String avatarUrl = userInfo.avatarUrl;
                        Intrinsics.checkNotNullExpressionValue(avatarUrl, "avatarUrl");
                        list.add(new LiveUserInfo(userId, userName, avatarUrl, userInfo.level));
                    }

                    MutableStateFlow mutableStateFlow = (MutableStateFlow) this$0.adminList;

                    // retry until the compare-and-set succeeds
                    Object current;
                    // The new list does not depend on current, so this loop ends in the same state
                    // as a plain setValue(list).
                    do {
                        current = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(current, list));
                } catch (Exception error) {

                    // Parse and mapping errors are logged at level 2, the level this code uses for
                    // failures. No caller is told, since this path has no completion.
                    liveAudienceStoreImpl = this$0;

                    logger = liveAudienceStoreImpl.logger;

                    String errorMessage = "API: fetchAdminList onResponse.error=" + error.getMessage();

                    logger.getClass();

                    Intrinsics.checkNotNullParameter(errorMessage, "message");
                    logger.sendLog(2, errorMessage);
                }
            }
        }
    }
}
