// Stand-in for Tencent's room engine (TUIRoomEngine), a server-backed room service. This one
// keeps the rooms in memory: rooms created, entered and left, owner and admins, seats taken, left,
// locked and moved, seat and device requests, users, metadata and messages. Every change reaches
// the registered observers on the main looper, and each callback answers success or the error
// the state gives. Audio and video go to the TRTC stand-in, which only keeps its state.
// A room that the app's server opened lives on the real service, outside this process: a join of a
// live this stand-in doesn't hold stands for such a room and records it then, by its id alone (no
// owner, no name, no seats), as recordServerRoom does.
package com.tencent.cloud.tuikit.engine.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceInvitationManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUIConferenceListManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveBattleManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveConnectionManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveGiftManagerImpl;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class TUIRoomEngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /** The rooms of the in-memory room service, by room id. */
    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    /** The admins the app's server gives its rooms (setServerAdmins), by room id: managers as they enter. */
    private static final Map<String, Set<String>> SERVER_ADMINS = new HashMap<>();
    private static final TUIRoomDefine.LoginUserInfo SELF = new TUIRoomDefine.LoginUserInfo();
    private static boolean loggedIn;
    private static TUIRoomEngineImpl instance;

    private final List<TUIRoomObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, PendingRequest> requests = new HashMap<>();
    private final Map<TUICommonDefine.ExtensionType, Object> extensions = new HashMap<>();
    private final TUIRoomDeviceManager deviceManager = new TUIRoomDeviceManager();
    private Room current;
    private TUIVideoView localVideoView;
    private final Map<String, TUIVideoView> remoteVideoViews = new HashMap<>();
    private final Set<String> mutedRemoteAudio = new HashSet<>();
    private TUIRoomDefine.AudioQuality audioQuality = TUIRoomDefine.AudioQuality.DEFAULT;
    private TUIRoomDefine.VideoQuality videoQuality = TUIRoomDefine.VideoQuality.Q_720P;
    private Bitmap localVideoMuteImage;

    /** One room of the service: its info, users in join order, seats, metadata and banned users. */
    public static final class Room {
        public final TUIRoomDefine.RoomInfo info;
        public final LinkedHashMap<String, TUIRoomDefine.UserInfo> users = new LinkedHashMap<>();
        public final List<TUIRoomDefine.SeatInfo> seats = new ArrayList<>();
        public final HashMap<String, String> metadata = new HashMap<>();
        public final Set<String> messageDisabledUsers = new HashSet<>();

        Room(TUIRoomDefine.RoomInfo info) {
            this.info = info;
            for (int i = 0; i < info.maxSeatCount; i++) {
                TUIRoomDefine.SeatInfo seat = new TUIRoomDefine.SeatInfo();
                seat.roomId = info.roomId;
                seat.index = i;
                seats.add(seat);
            }
        }

        public TUIRoomDefine.SeatInfo seatOf(String userId) {
            for (TUIRoomDefine.SeatInfo seat : seats) {
                if (userId.equals(seat.userId)) {
                    return seat;
                }
            }
            return null;
        }
    }

    private static final class PendingRequest {
        final TUIRoomDefine.Request request;
        final TUIRoomDefine.RequestCallback callback;
        final int seatIndex;
        final TUIRoomDefine.MediaDevice device;
        Runnable timeout;

        PendingRequest(TUIRoomDefine.Request request, TUIRoomDefine.RequestCallback callback, int seatIndex,
                TUIRoomDefine.MediaDevice device) {
            this.request = request;
            this.callback = callback;
            this.seatIndex = seatIndex;
            this.device = device;
        }
    }

    public static synchronized TUIRoomEngine sharedInstance() {
        if (instance == null) {
            instance = new TUIRoomEngineImpl();
        }
        return instance;
    }

    /**
     * sdkAppId and userSig are ignored here, so any non-empty userId logs in at once. The real
     * TUIRoomEngine signs in to the cloud service with them and fails when the signature is
     * invalid.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig,
            TUIRoomDefine.ActionCallback callback) {
        ContextProvider.setApplicationContext(context);
        if (userId == null || userId.isEmpty()) {
            fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "userId is empty");
            return;
        }
        synchronized (SELF) {
            if (!userId.equals(SELF.userId)) {
                // The account's name and avatar as the cloud's IM service holds them (the app's server imports its
                // users there), until the app sets its own (setSelfInfo).
                com.tencent.imsdk.v2.V2TIMUserFullInfo account = com.tencent.imsdk.v2.V2TIMManager.getInstance().userOf(userId);
                SELF.userName = account == null || account.getNickName() == null ? "" : account.getNickName();
                SELF.avatarUrl = account == null || account.getFaceUrl() == null ? "" : account.getFaceUrl();
            }
            SELF.userId = userId;
            loggedIn = true;
        }
        succeed(callback);
    }

    public static void logout(TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngine engine = sharedInstance();
        if (engine.current != null) {
            engine.leaveCurrentRoom();
        }
        synchronized (SELF) {
            loggedIn = false;
            SELF.userId = "";
            SELF.userName = "";
            SELF.avatarUrl = "";
        }
        succeed(callback);
    }

    public static TUIRoomDefine.LoginUserInfo getSelfInfo() {
        synchronized (SELF) {
            TUIRoomDefine.LoginUserInfo info = new TUIRoomDefine.LoginUserInfo();
            info.userId = SELF.userId;
            info.userName = SELF.userName;
            info.avatarUrl = SELF.avatarUrl;
            info.customInfo = new HashMap<>(SELF.customInfo);
            return info;
        }
    }

    /**
     * The new name and avatar are kept only in this process, in SELF and in the current room's
     * entry for the user, and no observer is told. The real engine saves the profile on the cloud
     * service.
     */
    public static void setSelfInfo(String userName, String avatarUrl, TUIRoomDefine.ActionCallback callback) {
        if (!loggedIn) {
            fail(callback, TUICommonDefine.Error.FAILED, "not logged in");
            return;
        }
        synchronized (SELF) {
            SELF.userName = userName != null ? userName : "";
            SELF.avatarUrl = avatarUrl != null ? avatarUrl : "";
        }
        TUIRoomEngine engine = sharedInstance();
        Room room = engine.current;
        if (room != null) {
            TUIRoomDefine.UserInfo self = room.users.get(SELF.userId);
            if (self != null) {
                self.userName = SELF.userName;
                self.avatarUrl = SELF.avatarUrl;
            }
        }
        succeed(callback);
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    // ---- observers and extensions ----

    public void addObserver(TUIRoomObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUIRoomObserver observer) {
        observers.remove(observer);
    }

    public Object getExtension(TUICommonDefine.ExtensionType type) {
        synchronized (extensions) {
            Object extension = extensions.get(type);
            if (extension == null) {
                switch (type) {
                    case LIVE_LIST_MANAGER:
                        extension = new TUILiveListManagerImpl(this);
                        break;
                    case LIVE_GIFT_MANAGER:
                        extension = new TUILiveGiftManagerImpl(this);
                        break;
                    case LIVE_CONNECTION_MANAGER:
                        extension = new TUILiveConnectionManagerImpl(this);
                        break;
                    case LIVE_BATTLE_MANAGER:
                        extension = new TUILiveBattleManagerImpl(this);
                        break;
                    case CONFERENCE_LIST_MANAGER:
                        extension = new TUIConferenceListManagerImpl(this);
                        break;
                    case CONFERENCE_INVITATION_MANAGER:
                        extension = new TUIConferenceInvitationManagerImpl(this);
                        break;
                    case DEVICE_MANAGER:
                        extension = deviceManager;
                        break;
                    default:
                        return null;
                }
                extensions.put(type, extension);
            }
            return extension;
        }
    }

    public TUILiveConnectionManager getLiveConnectionManager() {
        return (TUILiveConnectionManager) getExtension(TUICommonDefine.ExtensionType.LIVE_CONNECTION_MANAGER);
    }

    public TUILiveBattleManager getLiveBattleManager() {
        return (TUILiveBattleManager) getExtension(TUICommonDefine.ExtensionType.LIVE_BATTLE_MANAGER);
    }

    public TUIRoomDeviceManager getMediaDeviceManager() {
        return deviceManager;
    }

    public TRTCCloud getTRTCCloud() {
        return TRTCCloud.sharedInstance(ContextProvider.getApplicationContext());
    }

    // ---- rooms ----

    /** The room this engine is in, or null. */
    public Room currentRoom() {
        return current;
    }

    /** A room of the service by id, or null when it does not exist. */
    public static Room findRoom(String roomId) {
        synchronized (ROOMS) {
            return roomId == null ? null : ROOMS.get(roomId);
        }
    }

    /** Creates the room on the service, owned by the logged-in user; null when not logged in or the id is taken. */
    public Room createRoom(TUIRoomDefine.RoomInfo roomInfo) {
        synchronized (ROOMS) {
            if (!loggedIn || roomInfo.roomId == null || roomInfo.roomId.isEmpty() || ROOMS.containsKey(roomInfo.roomId)) {
                return null;
            }
            TUIRoomDefine.RoomInfo info = roomInfo.copy();
            info.ownerId = SELF.userId;
            info.ownerName = SELF.userName;
            info.ownerAvatarUrl = SELF.avatarUrl;
            info.createTime = System.currentTimeMillis();
            Room room = new Room(info);
            ROOMS.put(info.roomId, room);
            return room;
        }
    }

    /**
     * Records a live room that the app's server opened on the service (this stand-in never saw it
     * created): known by its id only, with no owner; the room held under that id if there is one.
     */
    public static Room recordServerRoom(String roomId) {
        return recordServerRoom(roomId, 0);
    }

    /** As {@link #recordServerRoom(String)}, a room not held yet given [maxSeatCount] empty seats. */
    public static Room recordServerRoom(String roomId, int maxSeatCount) {
        synchronized (ROOMS) {
            Room room = ROOMS.get(roomId);
            if (room == null) {
                TUIRoomDefine.RoomInfo info = new TUIRoomDefine.RoomInfo();
                info.roomId = roomId;
                info.maxSeatCount = maxSeatCount;
                info.roomType = TUIRoomDefine.RoomType.LIVE;
                info.createTime = System.currentTimeMillis();
                room = new Room(info);
                ROOMS.put(roomId, room);
            }
            return room;
        }
    }

    /** The app's server's admins of room [roomId] (its hosts and managers), who are its managers as they enter it. */
    public static void setServerAdmins(String roomId, List<String> userIds) {
        synchronized (SERVER_ADMINS) {
            SERVER_ADMINS.put(roomId, new HashSet<>(userIds));
        }
    }

    private static boolean isServerAdmin(String roomId, String userId) {
        synchronized (SERVER_ADMINS) {
            Set<String> admins = SERVER_ADMINS.get(roomId);
            return admins != null && admins.contains(userId);
        }
    }

    /** Enters an existing room as the logged-in user; null when not logged in or the room does not exist. */
    public Room enterRoom(String roomId) {
        Room room = findRoom(roomId);
        if (room == null || !loggedIn) {
            return null;
        }
        if (current != null && current != room) {
            leaveCurrentRoom();
        }
        current = room;
        if (room.users.containsKey(SELF.userId)) {
            return room;
        }
        TUIRoomDefine.UserInfo self = new TUIRoomDefine.UserInfo();
        self.userId = SELF.userId;
        self.userName = SELF.userName;
        self.avatarUrl = SELF.avatarUrl;
        self.userRole = SELF.userId.equals(room.info.ownerId) ? TUIRoomDefine.Role.ROOM_OWNER
                : isServerAdmin(roomId, SELF.userId) ? TUIRoomDefine.Role.MANAGER : TUIRoomDefine.Role.GENERAL_USER;
        self.isMessageDisabled = room.messageDisabledUsers.contains(SELF.userId);
        boolean isNew = room.users.put(self.userId, self) == null;
        room.info.memberCount = room.users.size();
        if (isNew) {
            final int count = room.users.size();
            notifyObservers(o -> o.onRoomUserCountChanged(roomId, count));
        }
        if (room.info.keepOwnerOnSeat && self.userRole == TUIRoomDefine.Role.ROOM_OWNER && room.seatOf(self.userId) == null
                && !room.seats.isEmpty() && room.seats.get(0).userId.isEmpty()) {
            List<TUIRoomDefine.SeatInfo> before = copySeats(room);
            seatUser(room.seats.get(0), self);
            notifySeats(room, before);
        }
        return room;
    }

    /** Leaves the current room: the seat is freed and the user leaves the user list. */
    public void leaveCurrentRoom() {
        Room room = current;
        if (room == null) {
            return;
        }
        current = null;
        TUIRoomDefine.SeatInfo seat = room.seatOf(SELF.userId);
        if (seat != null) {
            List<TUIRoomDefine.SeatInfo> before = copySeats(room);
            clearSeat(seat);
            notifySeats(room, before);
        }
        if (room.users.remove(SELF.userId) != null) {
            room.info.memberCount = room.users.size();
            final int count = room.users.size();
            final String roomId = room.info.roomId;
            notifyObservers(o -> o.onRoomUserCountChanged(roomId, count));
        }
        cancelAllRequests();
    }

    /** Removes the current room from the service; only its owner may. */
    public TUICommonDefine.Error destroyCurrentRoom() {
        Room room = current;
        if (room == null) {
            return TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM;
        }
        if (!SELF.userId.equals(room.info.ownerId)) {
            return TUICommonDefine.Error.PERMISSION_DENIED;
        }
        current = null;
        cancelAllRequests();
        synchronized (ROOMS) {
            ROOMS.remove(room.info.roomId);
        }
        final String roomId = room.info.roomId;
        notifyObservers(o -> o.onRoomDismissed(roomId, TUIRoomDefine.RoomDismissedReason.BY_OWNER));
        return TUICommonDefine.Error.SUCCESS;
    }

    /**
     * roomType is not used here: any room held in ROOMS is entered whatever its type, and of the
     * options only the password counts. The engine joins the room on the cloud service as the
     * given type.
     */
    public void enterRoom(String roomId, TUIRoomDefine.RoomType roomType, TUIRoomDefine.EnterRoomOptions options,
            TUIRoomDefine.GetRoomInfoCallback callback) {
        Room room = findRoom(roomId);
        if (!loggedIn) {
            answer(() -> callback.onError(TUICommonDefine.Error.FAILED, "not logged in"), callback);
            return;
        }
        if (room == null) {
            answer(() -> callback.onError(TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "room " + roomId + " does not exist"), callback);
            return;
        }
        String password = options != null ? options.password : "";
        if (!room.info.password.isEmpty() && !room.info.password.equals(password)) {
            answer(() -> callback.onError(TUICommonDefine.Error.PERMISSION_DENIED, "wrong password"), callback);
            return;
        }
        enterRoom(roomId);
        final TUIRoomDefine.RoomInfo info = room.info.copy();
        answer(() -> callback.onSuccess(info), callback);
    }

    // ---- seats ----

    public List<TUIRoomDefine.SeatFullInfo> querySeatList() {
        List<TUIRoomDefine.SeatFullInfo> list = new ArrayList<>();
        Room room = current;
        if (room != null) {
            for (TUIRoomDefine.SeatInfo seat : room.seats) {
                list.add(fullInfo(room, seat));
            }
        }
        return list;
    }

    public TUIRoomDefine.Request takeSeat(int seatIndex, int timeout, TUIRoomDefine.RequestCallback callback) {
        TUIRoomDefine.Request request = newRequest(TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT, selfUser(), null);
        Room room = current;
        TUICommonDefine.Error error = room == null ? TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM
                : checkSeatFor(room, seatIndex, SELF.userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            requestError(callback, request, error);
            return request;
        }
        // In apply mode the application reaches only this engine's own observers through
        // onRequestReceived, because the rooms live in this process. The real engine sends it to
        // the room's owner and admins on their own devices, where an admin answers with
        // responseRemoteRequest.
        if (room.info.seatMode == TUIRoomDefine.SeatMode.APPLY_TO_TAKE && !isAdmin(room, SELF.userId)) {
            request.toUser = room.users.containsKey(room.info.ownerId) ? room.users.get(room.info.ownerId).copy() : new TUIRoomDefine.UserInfo();
            track(new PendingRequest(request, callback, seatIndex, null), timeout);
            notifyObservers(o -> o.onRequestReceived(request));
            return request;
        }
        List<TUIRoomDefine.SeatInfo> before = copySeats(room);
        seatUser(pickSeat(room, seatIndex), room.users.get(SELF.userId));
        notifySeats(room, before);
        answer(() -> callback.onAccepted(request.requestId, SELF.userId), callback);
        return request;
    }

    public TUIRoomDefine.Request takeUserOnSeatByAdmin(int seatIndex, String userId, int timeout,
            TUIRoomDefine.RequestCallback callback) {
        Room room = current;
        TUIRoomDefine.UserInfo invitee = room != null ? room.users.get(userId) : null;
        TUIRoomDefine.Request request = newRequest(TUIRoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT, selfUser(), invitee);
        TUICommonDefine.Error error = room == null ? TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM
                : !isAdmin(room, SELF.userId) ? TUICommonDefine.Error.PERMISSION_DENIED
                : invitee == null ? TUICommonDefine.Error.USER_NOT_EXIST
                : checkSeatFor(room, seatIndex, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            requestError(callback, request, error);
            return request;
        }
        // No observer is told of this invitation here, unlike the application in takeSeat; the
        // engine delivers it to the invitee. It waits among the tracked requests until the invitee
        // answers through responseRemoteRequest, it is cancelled, or its timeout fires.
        track(new PendingRequest(request, callback, seatIndex, null), timeout);
        return request;
    }

    public TUIRoomDefine.Request applyToAdminToOpenLocalDevice(TUIRoomDefine.MediaDevice device, int timeout,
            TUIRoomDefine.RequestCallback callback) {
        TUIRoomDefine.RequestAction action = device == TUIRoomDefine.MediaDevice.CAMERA
                ? TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA
                : device == TUIRoomDefine.MediaDevice.SCREEN_SHARING
                        ? TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE
                        : TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE;
        TUIRoomDefine.Request request = newRequest(action, selfUser(), null);
        if (current == null) {
            requestError(callback, request, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return request;
        }
        track(new PendingRequest(request, callback, -1, device), timeout);
        notifyObservers(o -> o.onRequestReceived(request));
        return request;
    }

    public TUIRoomDefine.Request openRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, int timeout,
            TUIRoomDefine.RequestCallback callback) {
        Room room = current;
        TUIRoomDefine.UserInfo target = room != null ? room.users.get(userId) : null;
        TUIRoomDefine.RequestAction action = device == TUIRoomDefine.MediaDevice.CAMERA
                ? TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA
                : device == TUIRoomDefine.MediaDevice.SCREEN_SHARING ? TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_SCREEN
                        : TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE;
        TUIRoomDefine.Request request = newRequest(action, selfUser(), target);
        TUICommonDefine.Error error = room == null ? TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM
                : !isAdmin(room, SELF.userId) ? TUICommonDefine.Error.PERMISSION_DENIED
                : target == null ? TUICommonDefine.Error.USER_NOT_EXIST : TUICommonDefine.Error.SUCCESS;
        if (error != TUICommonDefine.Error.SUCCESS) {
            requestError(callback, request, error);
            return request;
        }
        // As with seat invitations, nothing announces this request here, while the engine delivers
        // it to the target user. It only waits among the tracked requests for an answer, a cancel
        // or its timeout.
        track(new PendingRequest(request, callback, -1, device), timeout);
        return request;
    }

    public void getSeatApplicationList(TUIRoomDefine.RequestListCallback callback) {
        if (current == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        // Only seat applications made through this engine instance's own takeSeat and still
        // pending are listed. The engine fetches the room's pending applications from the service.
        List<TUIRoomDefine.Request> list = new ArrayList<>();
        synchronized (requests) {
            for (PendingRequest pending : requests.values()) {
                if (pending.request.requestAction == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT) {
                    list.add(pending.request);
                }
            }
        }
        answer(() -> callback.onSuccess(list), callback);
    }

    public void responseRemoteRequest(String requestId, boolean agree, TUIRoomDefine.ActionCallback callback) {
        responseRemoteRequest(requestId, agree, "", callback);
    }

    public void responseRemoteRequest(String requestId, boolean agree, String extensionInfo,
            TUIRoomDefine.ActionCallback callback) {
        PendingRequest pending;
        synchronized (requests) {
            pending = requests.get(requestId);
        }
        if (pending == null) {
            fail(callback, TUICommonDefine.Error.REQUEST_NOT_EXIST, "request " + requestId + " does not exist");
            return;
        }
        Room room = current;
        TUIRoomDefine.Request request = pending.request;
        // An application is answered by an admin, an invitation by the user it invites.
        boolean application = request.requestAction == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
                || request.requestAction.name().startsWith("REQUEST_APPLY");
        if (application ? room == null || !isAdmin(room, SELF.userId) : !SELF.userId.equals(request.toUser.userId)) {
            fail(callback, TUICommonDefine.Error.PERMISSION_DENIED);
            return;
        }
        untrack(requestId);
        if (agree && room != null) {
            TUIRoomDefine.RequestAction action = request.requestAction;
            if (action == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
                    || action == TUIRoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT) {
                String userId = action == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT ? request.fromUser.userId
                        : request.toUser.userId;
                TUICommonDefine.Error error = checkSeatFor(room, pending.seatIndex, userId);
                if (error != TUICommonDefine.Error.SUCCESS) {
                    requestError(pending.callback, request, error);
                    fail(callback, error);
                    return;
                }
                TUIRoomDefine.UserInfo user = room.users.get(userId);
                List<TUIRoomDefine.SeatInfo> before = copySeats(room);
                seatUser(pickSeat(room, pending.seatIndex), user != null ? user : request.fromUser);
                notifySeats(room, before);
            } else if (pending.device != null) {
                String userId = application ? request.fromUser.userId : request.toUser.userId;
                setStream(room, userId, pending.device, true, TUIRoomDefine.ChangeReason.CHANGED_BY_ADMIN);
            }
        }
        final TUIRoomDefine.UserInfo operator = selfUser();
        notifyObservers(o -> o.onRequestProcessed(request, operator));
        if (pending.callback != null) {
            String responder = SELF.userId;
            if (agree) {
                answer(() -> pending.callback.onAccepted(request.requestId, responder), pending.callback);
            } else {
                answer(() -> pending.callback.onRejected(request.requestId, responder, extensionInfo), pending.callback);
            }
        }
        succeed(callback);
    }

    public void cancelRequest(String requestId, TUIRoomDefine.ActionCallback callback) {
        PendingRequest pending = untrack(requestId);
        if (pending == null) {
            fail(callback, TUICommonDefine.Error.REQUEST_NOT_EXIST, "request " + requestId + " does not exist");
            return;
        }
        final TUIRoomDefine.UserInfo operator = selfUser();
        notifyObservers(o -> o.onRequestCancelled(pending.request, operator));
        if (pending.callback != null) {
            answer(() -> pending.callback.onCancelled(requestId, SELF.userId), pending.callback);
        }
        succeed(callback);
    }

    public void leaveSeat(TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUIRoomDefine.SeatInfo seat = room != null ? room.seatOf(SELF.userId) : null;
        if (seat == null) {
            fail(callback, room == null ? TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM
                    : TUICommonDefine.Error.USER_NOT_ON_SEAT);
            return;
        }
        List<TUIRoomDefine.SeatInfo> before = copySeats(room);
        clearSeat(seat);
        notifySeats(room, before);
        succeed(callback);
    }

    public void moveToSeat(int targetSeatIndex, TUIRoomDefine.ActionCallback callback) {
        moveUserToSeatByAdmin(SELF.userId, targetSeatIndex, TUIRoomDefine.MoveSeatPolicy.ABORT_WHEN_OCCUPIED, callback);
    }

    public void moveUserToSeatByAdmin(String userId, int targetSeatIndex, TUIRoomDefine.MoveSeatPolicy policy,
            TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        if (!userId.equals(SELF.userId) && !isAdmin(room, SELF.userId)) {
            fail(callback, TUICommonDefine.Error.PERMISSION_DENIED);
            return;
        }
        TUIRoomDefine.SeatInfo from = room.seatOf(userId);
        if (from == null) {
            fail(callback, TUICommonDefine.Error.USER_NOT_ON_SEAT);
            return;
        }
        if (targetSeatIndex < 0 || targetSeatIndex >= room.seats.size()) {
            fail(callback, TUICommonDefine.Error.SEAT_NOT_EXIST);
            return;
        }
        TUIRoomDefine.SeatInfo to = room.seats.get(targetSeatIndex);
        if (to == from) {
            succeed(callback);
            return;
        }
        if (to.isLocked) {
            fail(callback, TUICommonDefine.Error.SEAT_LOCKED);
            return;
        }
        TUIRoomDefine.UserInfo occupant = to.userId.isEmpty() ? null : room.users.get(to.userId);
        if (!to.userId.isEmpty() && policy == TUIRoomDefine.MoveSeatPolicy.ABORT_WHEN_OCCUPIED) {
            fail(callback, TUICommonDefine.Error.ALL_SEAT_OCCUPIED, "seat " + targetSeatIndex + " is taken");
            return;
        }
        List<TUIRoomDefine.SeatInfo> before = copySeats(room);
        TUIRoomDefine.UserInfo mover = room.users.get(userId);
        clearSeat(from);
        clearSeat(to);
        seatUser(to, mover);
        if (occupant != null && policy == TUIRoomDefine.MoveSeatPolicy.SWAP_POSITION) {
            seatUser(from, occupant);
        }
        notifySeats(room, before);
        succeed(callback);
    }

    public void kickUserOffSeatByAdmin(int seatIndex, String userId, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        if (!isAdmin(room, SELF.userId)) {
            fail(callback, TUICommonDefine.Error.PERMISSION_DENIED);
            return;
        }
        TUIRoomDefine.SeatInfo seat = room.seatOf(userId);
        if (seat == null) {
            fail(callback, TUICommonDefine.Error.USER_NOT_ON_SEAT);
            return;
        }
        List<TUIRoomDefine.SeatInfo> before = copySeats(room);
        final int index = seat.index;
        clearSeat(seat);
        notifySeats(room, before);
        if (userId.equals(SELF.userId)) {
            final TUIRoomDefine.UserInfo operator = selfUser();
            notifyObservers(o -> {
                o.onKickedOffSeat(index, operator);
                o.onKickedOffSeat(index, operator, "");
            });
        }
        succeed(callback);
    }

    public void lockSeatByAdmin(int seatIndex, TUIRoomDefine.SeatLockParams params, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        if (!isAdmin(room, SELF.userId)) {
            fail(callback, TUICommonDefine.Error.PERMISSION_DENIED);
            return;
        }
        if (seatIndex < 0 || seatIndex >= room.seats.size()) {
            fail(callback, TUICommonDefine.Error.SEAT_NOT_EXIST);
            return;
        }
        List<TUIRoomDefine.SeatInfo> before = copySeats(room);
        TUIRoomDefine.SeatInfo seat = room.seats.get(seatIndex);
        seat.isLocked = params.lockSeat;
        seat.isAudioLocked = params.lockAudio;
        seat.isVideoLocked = params.lockVideo;
        if (!seat.userId.isEmpty() && params.lockAudio) {
            setStream(room, seat.userId, TUIRoomDefine.MediaDevice.MICROPHONE, false, TUIRoomDefine.ChangeReason.CHANGED_BY_ADMIN);
        }
        if (!seat.userId.isEmpty() && params.lockVideo) {
            setStream(room, seat.userId, TUIRoomDefine.MediaDevice.CAMERA, false, TUIRoomDefine.ChangeReason.CHANGED_BY_ADMIN);
        }
        notifySeats(room, before);
        succeed(callback);
    }

    // ---- users ----

    public void getUserList(long nextSequence, TUIRoomDefine.GetUserListCallback callback) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        // nextSequence here is just the join-order position of the first user not yet sent; pages
        // hold 100 users, and 0 marks the end. The engine's sequence is a cursor the service hands
        // out. Example: with 230 users, nextSequence 200 gives users 200 to 229, and the next
        // nextSequence is 0.
        final int pageSize = 100;
        TUIRoomDefine.UserListResult result = new TUIRoomDefine.UserListResult();
        List<TUIRoomDefine.UserInfo> all = new ArrayList<>(room.users.values());
        int from = (int) Math.max(0, Math.min(nextSequence, all.size()));
        int to = Math.min(all.size(), from + pageSize);
        for (TUIRoomDefine.UserInfo user : all.subList(from, to)) {
            result.userInfoList.add(user.copy());
        }
        result.nextSequence = to < all.size() ? to : 0;
        answer(() -> callback.onSuccess(result), callback);
    }

    public void getBannedUserList(TUIRoomDefine.GetUserListCallback callback) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        TUIRoomDefine.UserListResult result = new TUIRoomDefine.UserListResult();
        for (String userId : room.messageDisabledUsers) {
            TUIRoomDefine.UserInfo user = room.users.get(userId);
            if (user == null) {
                user = new TUIRoomDefine.UserInfo();
                user.userId = userId;
                user.isMessageDisabled = true;
            }
            result.userInfoList.add(user.copy());
        }
        answer(() -> callback.onSuccess(result), callback);
    }

    public void changeUserRole(String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdminOn(room, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        if (role == TUIRoomDefine.Role.ROOM_OWNER && !SELF.userId.equals(room.info.ownerId)) {
            fail(callback, TUICommonDefine.Error.PERMISSION_DENIED);
            return;
        }
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        if (role == TUIRoomDefine.Role.ROOM_OWNER) {
            TUIRoomDefine.UserInfo oldOwner = room.users.get(room.info.ownerId);
            if (oldOwner != null) {
                oldOwner.userRole = TUIRoomDefine.Role.GENERAL_USER;
                notifyUserChanged(oldOwner, TUIRoomDefine.UserInfoModifyFlag.USER_ROLE);
            }
            room.info.ownerId = user.userId;
            room.info.ownerName = user.userName;
            room.info.ownerAvatarUrl = user.avatarUrl;
        }
        user.userRole = role;
        notifyUserChanged(user, TUIRoomDefine.UserInfoModifyFlag.USER_ROLE);
        succeed(callback);
    }

    public void changeUserNameCard(String userId, String nameCard, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = userId.equals(SELF.userId) && room != null && room.users.containsKey(userId)
                ? TUICommonDefine.Error.SUCCESS : checkAdminOn(room, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        user.nameCard = nameCard != null ? nameCard : "";
        for (TUIRoomDefine.SeatInfo seat : room.seats) {
            if (userId.equals(seat.userId)) {
                seat.nameCard = user.nameCard;
            }
        }
        notifyUserChanged(user, TUIRoomDefine.UserInfoModifyFlag.NAME_CARD);
        succeed(callback);
    }

    public void setCustomInfoForUser(String userId, HashMap<String, byte[]> customInfo, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = userId.equals(SELF.userId) && room != null && room.users.containsKey(userId)
                ? TUICommonDefine.Error.SUCCESS : checkAdminOn(room, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        if (customInfo != null) {
            user.roomCustomInfo.putAll(customInfo);
        }
        notifyUserChanged(user, TUIRoomDefine.UserInfoModifyFlag.CUSTOM_INFO);
        succeed(callback);
    }

    public void kickRemoteUserOutOfRoom(String userId, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdminOn(room, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        if (userId.equals(room.info.ownerId)) {
            fail(callback, TUICommonDefine.Error.PERMISSION_DENIED);
            return;
        }
        TUIRoomDefine.SeatInfo seat = room.seatOf(userId);
        if (seat != null) {
            List<TUIRoomDefine.SeatInfo> before = copySeats(room);
            clearSeat(seat);
            notifySeats(room, before);
        }
        final TUIRoomDefine.UserInfo user = room.users.remove(userId);
        room.info.memberCount = room.users.size();
        final String roomId = room.info.roomId;
        final int count = room.users.size();
        notifyObservers(o -> {
            o.onRemoteUserLeaveRoom(roomId, user);
            o.onRoomUserCountChanged(roomId, count);
        });
        succeed(callback);
    }

    public void disableSendingMessageByAdmin(String userId, boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdminOn(room, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        if (isDisable) {
            room.messageDisabledUsers.add(userId);
        } else {
            room.messageDisabledUsers.remove(userId);
        }
        room.users.get(userId).isMessageDisabled = isDisable;
        final String roomId = room.info.roomId;
        notifyObservers(o -> o.onSendMessageForUserDisableChanged(roomId, userId, isDisable));
        succeed(callback);
    }

    public void disableSendingMessageForAllUser(boolean isDisable, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdmin(room);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        room.info.isMessageDisableForAllUser = isDisable;
        final String roomId = room.info.roomId;
        notifyObservers(o -> o.onSendMessageForAllUserDisableChanged(roomId, isDisable));
        succeed(callback);
    }

    public void disableDeviceForAllUserByAdmin(TUIRoomDefine.MediaDevice device, boolean isDisable,
            TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdmin(room);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        switch (device) {
            case CAMERA:
                room.info.isCameraDisableForAllUser = isDisable;
                break;
            case SCREEN_SHARING:
                room.info.isScreenShareDisableForAllUser = isDisable;
                break;
            default:
                room.info.isMicrophoneDisableForAllUser = isDisable;
                break;
        }
        if (isDisable) {
            for (TUIRoomDefine.UserInfo user : new ArrayList<>(room.users.values())) {
                if (user.userRole == TUIRoomDefine.Role.GENERAL_USER) {
                    setStream(room, user.userId, device, false, TUIRoomDefine.ChangeReason.CHANGED_BY_ADMIN);
                }
            }
        }
        succeed(callback);
    }

    public void closeRemoteDeviceByAdmin(String userId, TUIRoomDefine.MediaDevice device, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdminOn(room, userId);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        setStream(room, userId, device, false, TUIRoomDefine.ChangeReason.CHANGED_BY_ADMIN);
        succeed(callback);
    }

    // ---- metadata and messages ----

    public void getRoomMetadata(List<String> keys, TUIRoomDefine.GetRoomMetadataCallback callback) {
        Room room = current;
        if (room == null) {
            fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM);
            return;
        }
        HashMap<String, String> result = new HashMap<>();
        if (keys == null || keys.isEmpty()) {
            result.putAll(room.metadata);
        } else {
            for (String key : keys) {
                if (room.metadata.containsKey(key)) {
                    result.put(key, room.metadata.get(key));
                }
            }
        }
        answer(() -> callback.onSuccess(result), callback);
    }

    public void setRoomMetadataByAdmin(HashMap<String, String> metadata, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        TUICommonDefine.Error error = checkAdmin(room);
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return;
        }
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            room.metadata.put(entry.getKey(), entry.getValue());
            notifyObservers(o -> o.onRoomMetadataChanged(entry.getKey(), entry.getValue()));
        }
        succeed(callback);
    }

    public TUIRoomDefine.RoomTextMessage sendTextMessage(TUIRoomDefine.RoomTextMessage message,
            TUIRoomDefine.SendTextMessageCallback callback) {
        TUICommonDefine.Error error = checkCanSend();
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return message;
        }
        message.roomId = current.info.roomId;
        message.sender = selfUser();
        message.sequence = SEQUENCE.incrementAndGet();
        message.timestampInSecond = System.currentTimeMillis() / 1000;
        answer(() -> callback.onSuccess(message), callback);
        // The room's text reaches its members, the sender's own client too: the kit's barrage store
        // lists a text only when its observer hears it.
        notifyObservers(o -> o.onReceiveTextMessage(message));
        return message;
    }

    public TUIRoomDefine.RoomCustomMessage sendCustomMessage(TUIRoomDefine.RoomCustomMessage message,
            TUIRoomDefine.SendCustomMessageCallback callback) {
        TUICommonDefine.Error error = checkCanSend();
        if (error != TUICommonDefine.Error.SUCCESS) {
            fail(callback, error);
            return message;
        }
        message.roomId = current.info.roomId;
        message.sender = selfUser();
        message.sequence = SEQUENCE.incrementAndGet();
        message.timestampInSecond = System.currentTimeMillis() / 1000;
        answer(() -> callback.onSuccess(message), callback);
        return message;
    }

    // ---- local and remote media ----

    public void openLocalMicrophone(TUIRoomDefine.AudioQuality quality, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room != null && !isAdmin(room, SELF.userId)) {
            TUIRoomDefine.SeatInfo seat = room.seatOf(SELF.userId);
            if (room.info.isMicrophoneDisableForAllUser || (seat != null && seat.isAudioLocked)) {
                fail(callback, TUICommonDefine.Error.OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN);
                return;
            }
        }
        // The quality is only recorded (audioQuality is read nowhere, as also after
        // updateAudioQuality) and startLocalAudio is given none. The engine captures audio at the
        // chosen quality.
        audioQuality = quality;
        getTRTCCloud().startLocalAudio();
        getTRTCCloud().muteLocalAudio(false);
        if (room != null) {
            setStream(room, SELF.userId, TUIRoomDefine.MediaDevice.MICROPHONE, true, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
        succeed(callback);
    }

    public void closeLocalMicrophone() {
        getTRTCCloud().stopLocalAudio();
        if (current != null) {
            setStream(current, SELF.userId, TUIRoomDefine.MediaDevice.MICROPHONE, false, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
    }

    public void muteLocalAudio() {
        getTRTCCloud().muteLocalAudio(true);
        if (current != null) {
            setStream(current, SELF.userId, TUIRoomDefine.MediaDevice.MICROPHONE, false, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
    }

    public void unmuteLocalAudio(TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room != null && !isAdmin(room, SELF.userId)) {
            TUIRoomDefine.SeatInfo seat = room.seatOf(SELF.userId);
            if (room.info.isMicrophoneDisableForAllUser || (seat != null && seat.isAudioLocked)) {
                fail(callback, TUICommonDefine.Error.OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN);
                return;
            }
        }
        getTRTCCloud().muteLocalAudio(false);
        if (room != null) {
            setStream(room, SELF.userId, TUIRoomDefine.MediaDevice.MICROPHONE, true, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
        succeed(callback);
    }

    public void updateAudioQuality(TUIRoomDefine.AudioQuality quality) {
        audioQuality = quality;
    }

    public void openLocalCamera(boolean isFront, TUIRoomDefine.VideoQuality quality, TUIRoomDefine.ActionCallback callback) {
        Room room = current;
        if (room != null && !isAdmin(room, SELF.userId)) {
            TUIRoomDefine.SeatInfo seat = room.seatOf(SELF.userId);
            if (room.info.isCameraDisableForAllUser || (seat != null && seat.isVideoLocked)) {
                fail(callback, TUICommonDefine.Error.OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN);
                return;
            }
        }
        // As with audio, the quality is only recorded (videoQuality is read nowhere,
        // updateVideoQuality included). The engine captures and encodes at the chosen resolution.
        videoQuality = quality;
        deviceManager.switchCamera(isFront);
        getTRTCCloud().startLocalPreview(isFront, localVideoView);
        if (room != null) {
            setStream(room, SELF.userId, TUIRoomDefine.MediaDevice.CAMERA, true, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
        succeed(callback);
    }

    public void closeLocalCamera() {
        getTRTCCloud().stopLocalPreview();
        if (current != null) {
            setStream(current, SELF.userId, TUIRoomDefine.MediaDevice.CAMERA, false, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
    }

    public void startPushLocalVideo() {
        getTRTCCloud().muteLocalVideo(0, false);
    }

    public void stopPushLocalVideo() {
        getTRTCCloud().muteLocalVideo(0, true);
    }

    public void updateVideoQuality(TUIRoomDefine.VideoQuality quality) {
        videoQuality = quality;
    }

    /**
     * Nothing is captured here; only the user's hasScreenStream flag and its notifications change.
     * The engine starts capturing and publishing the screen.
     */
    public void startScreenSharing() {
        if (current != null) {
            setStream(current, SELF.userId, TUIRoomDefine.MediaDevice.SCREEN_SHARING, true, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
    }

    public void stopScreenSharing() {
        if (current != null) {
            setStream(current, SELF.userId, TUIRoomDefine.MediaDevice.SCREEN_SHARING, false, TUIRoomDefine.ChangeReason.CHANGED_BY_SELF);
        }
    }

    public void setLocalVideoView(TUIVideoView view) {
        localVideoView = view;
    }

    /**
     * The image is only kept; nothing here sends or shows it. The engine shows it to viewers in
     * place of the paused local video.
     */
    public void setLocalVideoMuteImage(Bitmap image) {
        localVideoMuteImage = image;
    }

    /**
     * Views are only kept in remoteVideoViews under the key userId/streamType, and nothing is
     * drawn into them. The engine renders the remote stream in the view.
     */
    public void setRemoteVideoView(String userId, TUIRoomDefine.VideoStreamType streamType, TUIVideoView view) {
        String key = userId + "/" + streamType;
        if (view == null) {
            remoteVideoViews.remove(key);
        } else {
            remoteVideoViews.put(key, view);
        }
    }

    /**
     * No video is pulled. The callback gets onLoading, then onPlaying only if the user's flag
     * shows that stream open, and nothing more when it is closed. The engine answers onPlaying
     * once the remote picture actually starts.
     */
    public void startPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType, TUIRoomDefine.PlayCallback callback) {
        Room room = current;
        TUIRoomDefine.UserInfo user = room != null ? room.users.get(userId) : null;
        if (callback == null) {
            return;
        }
        if (user == null) {
            runOnMain(() -> callback.onPlayError(userId, TUICommonDefine.Error.USER_NOT_EXIST, "user " + userId + " is not in the room"));
            return;
        }
        boolean hasVideo = streamType == TUIRoomDefine.VideoStreamType.SCREEN_STREAM ? user.hasScreenStream : user.hasVideoStream;
        runOnMain(() -> {
            callback.onLoading(userId);
            if (hasVideo) {
                callback.onPlaying(userId);
            }
        });
    }

    public void stopPlayRemoteVideo(String userId, TUIRoomDefine.VideoStreamType streamType) {
        remoteVideoViews.remove(userId + "/" + streamType);
    }

    public void muteRemoteAudioStream(String userId, boolean isMute) {
        if (isMute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
        getTRTCCloud().muteRemoteAudio(userId, isMute);
    }

    // ---- JSON APIs ----

    /** The JSON API of the room stores: {@code api} names the operation, {@code params} is JSON. */
    public void call(String api, String params, TUIRoomDefine.JsonAPIResponseCallback callback) {
        int code = 0;
        String message = "";
        String data = "{}";
        try {
            JSONObject json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
            Room room;
            switch (loggedIn ? api : "") {
                case "":
                    code = TUICommonDefine.Error.FAILED.getValue();
                    message = "not logged in";
                    break;
                case "roomStore.createAndJoinRoom": {
                    TUIRoomDefine.RoomInfo info = new TUIRoomDefine.RoomInfo();
                    info.roomId = json.optString("roomID");
                    JSONObject options = json.optJSONObject("options");
                    if (options != null) {
                        info.name = options.optString("roomName", info.roomId);
                        info.password = options.optString("password", "");
                    }
                    room = createRoom(info);
                    if (room == null) {
                        code = TUICommonDefine.Error.FAILED.getValue();
                        message = "room " + info.roomId + " already exists";
                        break;
                    }
                    enterRoom(room.info.roomId);
                    data = roomJson(room);
                    break;
                }
                case "roomStore.joinRoom": {
                    room = findRoom(json.optString("roomID"));
                    JSONObject options = json.optJSONObject("options");
                    String password = options != null ? options.optString("password", "") : "";
                    if (room == null) {
                        code = TUICommonDefine.Error.ROOM_ID_NOT_EXIST.getValue();
                        message = "room does not exist";
                    } else if (!room.info.password.isEmpty() && !room.info.password.equals(password)) {
                        code = TUICommonDefine.Error.PERMISSION_DENIED.getValue();
                        message = "wrong password";
                    } else {
                        enterRoom(room.info.roomId);
                        data = roomJson(room);
                    }
                    break;
                }
                case "roomStore.leaveRoom":
                    if (current == null) {
                        code = TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM.getValue();
                        message = "not in a room";
                    } else {
                        leaveCurrentRoom();
                    }
                    break;
                case "roomStore.endRoom": {
                    TUICommonDefine.Error error = destroyCurrentRoom();
                    code = error.getValue();
                    message = error == TUICommonDefine.Error.SUCCESS ? "" : error.name();
                    break;
                }
                case "roomStore.getRoomInfo":
                    room = findRoom(json.optString("roomID"));
                    if (room == null) {
                        code = TUICommonDefine.Error.ROOM_ID_NOT_EXIST.getValue();
                        message = "room does not exist";
                    } else {
                        data = roomJson(room);
                    }
                    break;
                case "roomStore.updateRoomInfo": {
                    room = findRoom(json.optString("roomID"));
                    TUICommonDefine.Error error = room == null ? TUICommonDefine.Error.ROOM_ID_NOT_EXIST : checkAdmin(room);
                    if (error != TUICommonDefine.Error.SUCCESS) {
                        code = error.getValue();
                        message = error.name();
                    } else {
                        JSONObject options = json.optJSONObject("options");
                        if (options != null) {
                            room.info.name = options.optString("roomName", room.info.name);
                            room.info.password = options.optString("password", room.info.password);
                        }
                    }
                    break;
                }
                case "getAdminList":
                case "roomParticipantStore.getParticipantList":
                case "roomParticipantStore.getAudienceList":
                case "roomParticipantStore.searchUser": {
                    room = current;
                    if (room == null) {
                        code = TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM.getValue();
                        message = "not in a room";
                        break;
                    }
                    String keyword = json.optString("keyword", json.optString("userID", ""));
                    JSONArray users = new JSONArray();
                    for (TUIRoomDefine.UserInfo user : room.users.values()) {
                        boolean admin = user.userRole != TUIRoomDefine.Role.GENERAL_USER;
                        boolean seated = room.seatOf(user.userId) != null;
                        if (api.equals("getAdminList") && !admin
                                || api.endsWith("getAudienceList") && seated
                                || api.endsWith("searchUser") && !user.userId.contains(keyword) && !user.userName.contains(keyword)) {
                            continue;
                        }
                        users.put(userJson(user));
                    }
                    data = new JSONObject().put("userList", users).put("cursor", "").toString();
                    break;
                }
                default:
                    code = TUICommonDefine.Error.FAILED.getValue();
                    message = "unsupported api: " + api;
                    break;
            }
        } catch (JSONException e) {
            code = TUICommonDefine.Error.INVALID_PARAMETER.getValue();
            message = e.getMessage();
        }
        if (callback != null) {
            final int resultCode = code;
            final String resultMessage = message;
            final String resultData = data;
            runOnMain(() -> callback.onResponse(resultCode, resultMessage, resultData));
        }
    }

    /** Queries answered from the room's state; the result is the JSON of the matching users. */
    public String query(String key, String params) {
        Room room = current;
        JSONArray users = new JSONArray();
        if (room != null) {
            for (TUIRoomDefine.UserInfo user : room.users.values()) {
                boolean match = key.endsWith("queryAdminList") ? user.userRole == TUIRoomDefine.Role.MANAGER
                        : key.endsWith("queryMessageDisabledUserList") && room.messageDisabledUsers.contains(user.userId);
                if (match) {
                    try {
                        users.put(userJson(user));
                    } catch (JSONException ignored) {
                        // userJson only puts plain values.
                    }
                }
            }
        }
        return users.toString();
    }

    /** Settings sent as {"api": name, "params": {...}}; they are kept and acknowledged. */
    public Object callExperimentalAPI(String jsonStr, TUIRoomDefine.ExperimentalAPIResponseCallback callback) {
        String response;
        try {
            JSONObject json = new JSONObject(jsonStr);
            experimentalSettings.put(json.optString("api"), json.opt("params"));
            response = new JSONObject().put("api", json.optString("api")).put("code", 0).toString();
        } catch (JSONException e) {
            response = "{\"code\":" + TUICommonDefine.Error.INVALID_PARAMETER.getValue() + "}";
        }
        if (callback != null) {
            final String result = response;
            runOnMain(() -> callback.onResponse(result));
        }
        return response;
    }

    private final Map<String, Object> experimentalSettings = new HashMap<>();

    // ---- helpers shared with the extension managers ----

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancelOnMain(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public interface ObserverCall {
        void call(TUIRoomObserver observer);
    }

    public void notifyObservers(ObserverCall call) {
        runOnMain(() -> {
            for (TUIRoomObserver observer : observers) {
                call.call(observer);
            }
        });
    }

    public TUIRoomDefine.UserInfo selfUser() {
        Room room = current;
        TUIRoomDefine.UserInfo user = room != null ? room.users.get(SELF.userId) : null;
        if (user != null) {
            return user.copy();
        }
        TUIRoomDefine.UserInfo info = new TUIRoomDefine.UserInfo();
        info.userId = SELF.userId;
        info.userName = SELF.userName;
        info.avatarUrl = SELF.avatarUrl;
        return info;
    }

    public static String newId(String prefix) {
        return prefix + SEQUENCE.incrementAndGet();
    }

    private static void answer(Runnable runnable, Object callback) {
        if (callback != null) {
            runOnMain(runnable);
        }
    }

    public static void succeed(TUIRoomDefine.ActionCallback callback) {
        answer(() -> callback.onSuccess(), callback);
    }

    public static void fail(TUIRoomDefine.ActionCallback callback, TUICommonDefine.Error error, String message) {
        answer(() -> callback.onError(error, message), callback);
    }

    private static void fail(TUIRoomDefine.ActionCallback callback, TUICommonDefine.Error error) {
        fail(callback, error, error.name());
    }

    private static void fail(TUIRoomDefine.RequestListCallback callback, TUICommonDefine.Error error) {
        answer(() -> callback.onError(error, error.name()), callback);
    }

    private static void fail(TUIRoomDefine.GetUserListCallback callback, TUICommonDefine.Error error) {
        answer(() -> callback.onError(error, error.name()), callback);
    }

    private static void fail(TUIRoomDefine.GetRoomMetadataCallback callback, TUICommonDefine.Error error) {
        answer(() -> callback.onError(error, error.name()), callback);
    }

    private static void fail(TUIRoomDefine.SendTextMessageCallback callback, TUICommonDefine.Error error) {
        answer(() -> callback.onError(error, error.name()), callback);
    }

    private static void fail(TUIRoomDefine.SendCustomMessageCallback callback, TUICommonDefine.Error error) {
        answer(() -> callback.onError(error, error.name()), callback);
    }

    private static void requestError(TUIRoomDefine.RequestCallback callback, TUIRoomDefine.Request request,
            TUICommonDefine.Error error) {
        answer(() -> callback.onError(request.requestId, request.toUser.userId, error, error.name()), callback);
    }

    private static boolean isAdmin(Room room, String userId) {
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        return userId.equals(room.info.ownerId) || (user != null && user.userRole == TUIRoomDefine.Role.MANAGER);
    }

    private static TUICommonDefine.Error checkAdmin(Room room) {
        if (room == null) {
            return TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM;
        }
        return isAdmin(room, SELF.userId) ? TUICommonDefine.Error.SUCCESS : TUICommonDefine.Error.PERMISSION_DENIED;
    }

    private static TUICommonDefine.Error checkAdminOn(Room room, String userId) {
        TUICommonDefine.Error error = checkAdmin(room);
        if (error == TUICommonDefine.Error.SUCCESS && !room.users.containsKey(userId)) {
            return TUICommonDefine.Error.USER_NOT_EXIST;
        }
        return error;
    }

    private TUICommonDefine.Error checkCanSend() {
        Room room = current;
        if (room == null) {
            return TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM;
        }
        if (!isAdmin(room, SELF.userId)
                && (room.info.isMessageDisableForAllUser || room.messageDisabledUsers.contains(SELF.userId))) {
            return TUICommonDefine.Error.SEND_MESSAGE_DISABLED;
        }
        return TUICommonDefine.Error.SUCCESS;
    }

    /** Whether the user may sit on the seat (-1: any free seat). */
    private static TUICommonDefine.Error checkSeatFor(Room room, int seatIndex, String userId) {
        if (!room.info.isSeatEnabled && room.seats.isEmpty()) {
            return TUICommonDefine.Error.OPERATION_NOT_SUPPORTED_IN_CURRENT_ROOM_TYPE;
        }
        if (room.seatOf(userId) != null) {
            return TUICommonDefine.Error.USER_ALREADY_ON_SEAT;
        }
        if (seatIndex >= room.seats.size()) {
            return TUICommonDefine.Error.SEAT_NOT_EXIST;
        }
        if (seatIndex >= 0) {
            TUIRoomDefine.SeatInfo seat = room.seats.get(seatIndex);
            if (seat.isLocked) {
                return TUICommonDefine.Error.SEAT_LOCKED;
            }
            return seat.userId.isEmpty() ? TUICommonDefine.Error.SUCCESS : TUICommonDefine.Error.ALL_SEAT_OCCUPIED;
        }
        return pickSeat(room, -1) != null ? TUICommonDefine.Error.SUCCESS : TUICommonDefine.Error.ALL_SEAT_OCCUPIED;
    }

    private static TUIRoomDefine.SeatInfo pickSeat(Room room, int seatIndex) {
        if (seatIndex >= 0) {
            return room.seats.get(seatIndex);
        }
        for (TUIRoomDefine.SeatInfo seat : room.seats) {
            if (seat.userId.isEmpty() && !seat.isLocked) {
                return seat;
            }
        }
        return null;
    }

    private static void seatUser(TUIRoomDefine.SeatInfo seat, TUIRoomDefine.UserInfo user) {
        seat.userId = user.userId;
        seat.userName = user.userName;
        seat.nameCard = user.nameCard;
        seat.avatarUrl = user.avatarUrl;
    }

    private static void clearSeat(TUIRoomDefine.SeatInfo seat) {
        seat.userId = "";
        seat.userName = "";
        seat.nameCard = "";
        seat.avatarUrl = "";
    }

    private static List<TUIRoomDefine.SeatInfo> copySeats(Room room) {
        List<TUIRoomDefine.SeatInfo> copy = new ArrayList<>();
        for (TUIRoomDefine.SeatInfo seat : room.seats) {
            copy.add(seat.copy());
        }
        return copy;
    }

    private static TUIRoomDefine.SeatFullInfo fullInfo(Room room, TUIRoomDefine.SeatInfo seat) {
        TUIRoomDefine.SeatFullInfo info = new TUIRoomDefine.SeatFullInfo();
        info.roomId = room.info.roomId;
        info.seatIndex = seat.index;
        info.isSeatLocked = seat.isLocked;
        info.userId = seat.userId;
        info.userName = seat.userName;
        info.userAvatar = seat.avatarUrl;
        TUIRoomDefine.UserInfo user = room.users.get(seat.userId);
        info.userMicrophoneStatus = deviceStatus(room, user, seat.isAudioLocked, user != null && user.hasAudioStream,
                room.info.isMicrophoneDisableForAllUser);
        info.userCameraStatus = deviceStatus(room, user, seat.isVideoLocked, user != null && user.hasVideoStream,
                room.info.isCameraDisableForAllUser);
        return info;
    }

    private static TUIRoomDefine.DeviceStatus deviceStatus(Room room, TUIRoomDefine.UserInfo user, boolean locked,
            boolean open, boolean disabledForAll) {
        if (open) {
            return TUIRoomDefine.DeviceStatus.OPENED;
        }
        boolean admin = user != null && isAdmin(room, user.userId);
        return locked || (disabledForAll && !admin) ? TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN
                : TUIRoomDefine.DeviceStatus.CLOSED_BY_SELF;
    }

    /** Tells the observers the seat list after a change, with who sat down and who left. */
    private void notifySeats(Room room, List<TUIRoomDefine.SeatInfo> before) {
        List<TUIRoomDefine.SeatInfo> seats = copySeats(room);
        List<TUIRoomDefine.SeatInfo> seated = new ArrayList<>();
        List<TUIRoomDefine.SeatInfo> left = new ArrayList<>();
        List<TUIRoomDefine.SeatFullInfo> fullSeats = new ArrayList<>();
        List<TUIRoomDefine.SeatFullInfo> fullSeated = new ArrayList<>();
        List<TUIRoomDefine.SeatFullInfo> fullLeft = new ArrayList<>();
        for (int i = 0; i < seats.size(); i++) {
            TUIRoomDefine.SeatInfo now = seats.get(i);
            TUIRoomDefine.SeatInfo was = i < before.size() ? before.get(i) : new TUIRoomDefine.SeatInfo();
            fullSeats.add(fullInfo(room, now));
            if (!now.userId.equals(was.userId)) {
                if (!was.userId.isEmpty()) {
                    left.add(was);
                    TUIRoomDefine.SeatFullInfo info = fullInfo(room, was);
                    fullLeft.add(info);
                }
                if (!now.userId.isEmpty()) {
                    seated.add(now);
                    fullSeated.add(fullInfo(room, now));
                }
            }
        }
        final String roomId = room.info.roomId;
        notifyObservers(o -> {
            o.onSeatListChanged(seats, seated, left);
            o.onSeatListChanged(roomId, fullSeats, fullSeated, fullLeft);
        });
    }

    private void notifyUserChanged(TUIRoomDefine.UserInfo user, TUIRoomDefine.UserInfoModifyFlag flag) {
        final TUIRoomDefine.UserInfo copy = user.copy();
        final List<TUIRoomDefine.UserInfoModifyFlag> flags = new ArrayList<>();
        flags.add(flag);
        notifyObservers(o -> o.onUserInfoChanged(copy, flags));
    }

    private void setStream(Room room, String userId, TUIRoomDefine.MediaDevice device, boolean on,
            TUIRoomDefine.ChangeReason reason) {
        TUIRoomDefine.UserInfo user = room.users.get(userId);
        if (user == null) {
            return;
        }
        switch (device) {
            case CAMERA:
                if (user.hasVideoStream == on) {
                    return;
                }
                user.hasVideoStream = on;
                notifyObservers(o -> o.onUserVideoStateChanged(userId, TUIRoomDefine.VideoStreamType.CAMERA_STREAM, on, reason));
                break;
            case SCREEN_SHARING:
                if (user.hasScreenStream == on) {
                    return;
                }
                user.hasScreenStream = on;
                notifyObservers(o -> o.onUserVideoStateChanged(userId, TUIRoomDefine.VideoStreamType.SCREEN_STREAM, on, reason));
                break;
            default:
                if (user.hasAudioStream == on) {
                    return;
                }
                user.hasAudioStream = on;
                notifyObservers(o -> o.onUserAudioStateChanged(userId, on, reason));
                break;
        }
        if (room.seatOf(userId) != null) {
            List<TUIRoomDefine.SeatInfo> seats = copySeats(room);
            List<TUIRoomDefine.SeatFullInfo> fullSeats = new ArrayList<>();
            for (TUIRoomDefine.SeatInfo seat : room.seats) {
                fullSeats.add(fullInfo(room, seat));
            }
            final String roomId = room.info.roomId;
            notifyObservers(o -> o.onSeatListChanged(roomId, fullSeats, new ArrayList<>(), new ArrayList<>()));
        }
    }

    private TUIRoomDefine.Request newRequest(TUIRoomDefine.RequestAction action, TUIRoomDefine.UserInfo from,
            TUIRoomDefine.UserInfo to) {
        TUIRoomDefine.Request request = new TUIRoomDefine.Request();
        request.requestId = newId("request_");
        request.requestAction = action;
        request.fromUser = from;
        request.toUser = to != null ? to.copy() : new TUIRoomDefine.UserInfo();
        request.userId = from.userId;
        request.userName = from.userName;
        request.nameCard = from.nameCard;
        request.avatarUrl = from.avatarUrl;
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    private void track(PendingRequest pending, int timeoutSeconds) {
        synchronized (requests) {
            requests.put(pending.request.requestId, pending);
        }
        if (timeoutSeconds > 0) {
            pending.timeout = () -> {
                if (untrack(pending.request.requestId) != null && pending.callback != null) {
                    pending.callback.onTimeout(pending.request.requestId, pending.request.toUser.userId);
                }
            };
            runOnMainDelayed(pending.timeout, timeoutSeconds * 1000L);
        }
    }

    private PendingRequest untrack(String requestId) {
        PendingRequest pending;
        synchronized (requests) {
            pending = requests.remove(requestId);
        }
        if (pending != null && pending.timeout != null) {
            cancelOnMain(pending.timeout);
        }
        return pending;
    }

    private void cancelAllRequests() {
        List<String> ids;
        synchronized (requests) {
            ids = new ArrayList<>(requests.keySet());
        }
        for (String id : ids) {
            PendingRequest pending = untrack(id);
            if (pending != null && pending.callback != null) {
                answer(() -> pending.callback.onCancelled(id, SELF.userId), pending.callback);
            }
        }
    }

    private static String roomJson(Room room) throws JSONException {
        TUIRoomDefine.RoomInfo info = room.info;
        JSONObject owner = new JSONObject().put("userID", info.ownerId).put("userName", info.ownerName)
                .put("avatarURL", info.ownerAvatarUrl);
        JSONObject roomInfo = new JSONObject().put("roomID", info.roomId).put("roomName", info.name)
                .put("roomOwner", owner).put("participantCount", room.users.size()).put("createTime", info.createTime)
                .put("password", info.password).put("isAllMicrophoneDisabled", info.isMicrophoneDisableForAllUser)
                .put("isAllCameraDisabled", info.isCameraDisableForAllUser)
                .put("isAllMessageDisabled", info.isMessageDisableForAllUser)
                .put("isAllScreenShareDisabled", info.isScreenShareDisableForAllUser);
        return new JSONObject().put("roomInfo", roomInfo).toString();
    }

    private static JSONObject userJson(TUIRoomDefine.UserInfo user) throws JSONException {
        return new JSONObject().put("userID", user.userId).put("userName", user.userName)
                .put("avatarURL", user.avatarUrl).put("nameCard", user.nameCard).put("role", user.userRole.name());
    }
}
