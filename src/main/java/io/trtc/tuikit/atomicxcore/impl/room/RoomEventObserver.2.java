package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo;
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistry;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Forwards room engine callbacks into roomStore: pending device requests, network and volume
 * state, and listener notifications.
 */
public final class RoomEventObserver extends TUIRoomObserver {

    public final RoomParticipantStoreImpl roomStore;

    @Override
    public final void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
        // Listeners are notified before the room's entry is removed from StoreRegistry, so they
        // are reached while roomStore is still registered.
        this.roomStore.listenerRegistry.notifyListeners(new KickedFromRoomEvent(reason, message));
        StoreRegistry.getInstance().remove(roomId);
    }

    @Override
    public final void onRequestCancelled(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
        TUIRoomDefine.RequestAction requestAction = request.requestAction;
        // A null requestAction maps to -1 and falls through to default, so the request is ignored.
        // Cases 1 and 2 are camera and microphone applications; 3 and 4 are camera and microphone
        // invitations.
        switch (requestAction == null ? -1 : RequestActionOrdinalMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[requestAction.ordinal()]) {
            case 1:
                PendingDeviceRequests pendingRequests = this.roomStore.deviceRequestState;
                DeviceType deviceType = DeviceType.CAMERA;
                // request.fromUser must be non-null here and in every branch below.
                String userId = request.fromUser.userId;
                // The pending entry is dropped before listeners run, so they already see it gone.
                pendingRequests.removeApplication(deviceType, userId);

                // 通知取消摄像头申请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceRequestCancelledNotifier(request));
                return;
            case 2:
                PendingDeviceRequests pendingRequests2 = this.roomStore.deviceRequestState;
                DeviceType deviceType2 = DeviceType.MICROPHONE;
                String userId2 = request.fromUser.userId;
                pendingRequests2.removeApplication(deviceType2, userId2);

                // 通知取消麦克风申请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceRequestCancelledNotifierAlt(request));
                return;
            case 3:
                PendingDeviceRequests pendingRequests3 = this.roomStore.deviceRequestState;
                String userId3 = request.fromUser.userId;
                // removeInvitation takes userId first, the reverse of removeApplication's argument
                // order.
                pendingRequests3.removeInvitation(userId3, DeviceType.CAMERA);

                // 通知取消摄像头邀请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceInvitationCancelledNotifier(request));
                return;
            case 4:
                PendingDeviceRequests pendingRequests4 = this.roomStore.deviceRequestState;
                String userId4 = request.fromUser.userId;
                pendingRequests4.removeInvitation(userId4, DeviceType.MICROPHONE);

                // 通知取消麦克风邀请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceInvitationCancelledDuplicateNotifier(request));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestProcessed(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
        TUIRoomDefine.RequestAction requestAction = request.requestAction;
        // Only applications (1 and 2) are handled here; a processed invitation leaves its pending
        // entry in place.
        int i = requestAction == null ? -1 : RequestActionOrdinalMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[requestAction.ordinal()];
        if (i == 1) {
            PendingDeviceRequests pendingRequests = this.roomStore.deviceRequestState;
            DeviceType deviceType = DeviceType.CAMERA;
            String userId = request.fromUser.userId;
            // The entry is cleared whichever way the request was decided.
            pendingRequests.removeApplication(deviceType, userId);

            // 通知摄像头申请已处理
            this.roomStore.listenerRegistry.notifyListeners(new DeviceRequestProcessedNotifier(request, operateUser));
            return;
        }
        // Any action other than 1 or 2, including a null action (-1), is ignored.
        if (i != 2) {
            return;
        }
        PendingDeviceRequests pendingRequests2 = this.roomStore.deviceRequestState;
        DeviceType deviceType2 = DeviceType.MICROPHONE;
        String userId2 = request.fromUser.userId;
        pendingRequests2.removeApplication(deviceType2, userId2);

        // 通知麦克风申请已处理
        this.roomStore.listenerRegistry.notifyListeners(new DeviceRequestProcessedDuplicateNotifier(request, operateUser));
    }

    @Override
    public final void onRequestReceived(TUIRoomDefine.Request request) {
        TUIRoomDefine.RequestAction requestAction = request.requestAction;
        switch (requestAction == null ? -1 : RequestActionOrdinalMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[requestAction.ordinal()]) {
            case 1:
                // The request is stored before listeners are notified, so they can find it in
                // pending state.
                this.roomStore.deviceRequestState.addApplication(DeviceType.CAMERA, request);

                // 通知收到摄像头申请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceRequestReceivedNotifier(request));
                return;

            case 2:
                this.roomStore.deviceRequestState.addApplication(DeviceType.MICROPHONE, request);

                // 通知收到麦克风申请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceRequestReceivedDuplicateNotifier(request));
                return;

            case 3: {
                PendingDeviceRequests pendingRequests = this.roomStore.deviceRequestState;
                String userId = request.fromUser.userId;
                DeviceType deviceType = DeviceType.CAMERA;
                // Invitations are grouped per sender userId, with one request per device type.
                UserDeviceRequests userRequests = (UserDeviceRequests) pendingRequests.invitations.get(userId);
                if (userRequests == null) {
                    // The first invitation from this user starts a fresh entry.
                    userRequests = new UserDeviceRequests(userId, Aa.z_2.a);
                }
                // The device map is copied and a new UserDeviceRequests replaces the old one, so
                // the stored entry is never changed in place. A second invitation for the same
                // device overwrites the first.
                Map requests = Aa.E_2.t0(userRequests.requests);
                requests.put(deviceType, request);
                pendingRequests.invitations.put(userId, new UserDeviceRequests(userRequests.userId, requests));

                // 通知收到摄像头邀请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceInvitationReceivedNotifier(request));
                return;
            }

            case 4: {
                PendingDeviceRequests pendingRequests2 = this.roomStore.deviceRequestState;
                String userId2 = request.fromUser.userId;
                DeviceType deviceType2 = DeviceType.MICROPHONE;
                UserDeviceRequests userRequests2 = (UserDeviceRequests) pendingRequests2.invitations.get(userId2);
                if (userRequests2 == null) {
                    userRequests2 = new UserDeviceRequests(userId2, Aa.z_2.a);
                }
                Map requests2 = Aa.E_2.t0(userRequests2.requests);
                requests2.put(deviceType2, request);
                pendingRequests2.invitations.put(userId2, new UserDeviceRequests(userRequests2.userId, requests2));

                // 通知收到麦克风邀请
                this.roomStore.listenerRegistry.notifyListeners(new DeviceInvitationReceivedDuplicateNotifier(request));
                return;
            }

            case 5:
                // Close requests (5 to 7) only notify listeners; nothing is kept in pending state.
                this.roomStore.listenerRegistry.notifyListeners(new MicrophoneClosedNotifier(request));
                return;

            case 6:
                this.roomStore.listenerRegistry.notifyListeners(new CameraClosedNotifier(request));
                return;

            case 7:
                this.roomStore.listenerRegistry.notifyListeners(new ScreenShareClosedNotifier(request));
                return;

            default:
                return;
        }
    }

    @Override
    public final void onUserNetworkQualityChanged(Map<String, TUICommonDefine.NetworkInfo> map) {
        hc.o_2 netStateFlow = this.roomStore.deviceStatusMap;
        // Each pass reads the current value and rebuilds the whole map from this callback. The
        // loop repeats until e accepts the result against the value read in that pass.
        do {
            hc.y_2 netState = (hc.y_2) netStateFlow;
            Object oldMap = netState.getValue();
            int i = Aa.E_2.l0(map.size());
            // The result is keyed by the callback's map key, not by value.userId. LinkedHashMap
            // keeps the callback's order, and users missing from this callback are dropped.
            LinkedHashMap linkedHashMap = new LinkedHashMap<String, NetworkInfo>(i);

            for (Map.Entry entry : map.entrySet()) {
                String key = (String) entry.getKey();
                TUICommonDefine.NetworkInfo value = (TUICommonDefine.NetworkInfo) entry.getValue();

                String userId = value.userId;
                if (userId == null) {
                    // A missing userId is stored as an empty string rather than null.
                    userId = "";
                }

                TUICommonDefine.NetworkQuality quality = value.quality;
                NetworkQuality networkQuality;
                switch (quality) {
                    case UNKNOWN:
                        networkQuality = NetworkQuality.UNKNOWN;
                        break;
                    case EXCELLENT:
                        networkQuality = NetworkQuality.EXCELLENT;
                        break;
                    case GOOD:
                        networkQuality = NetworkQuality.GOOD;
                        break;
                    case POOR:
                        networkQuality = NetworkQuality.POOR;
                        break;
                    case BAD:
                        networkQuality = NetworkQuality.BAD;
                        break;
                    case VERY_BAD:
                        networkQuality = NetworkQuality.VERY_BAD;
                        break;
                    case DOWN:
                        networkQuality = NetworkQuality.DOWN;
                        break;
                    default:
                        // A quality constant not listed above throws instead of being mapped.
                        throw new A1.c_2(13, false);
                }

                int upLoss = value.upLoss;
                int downLoss = value.downLoss;
                int delay = value.delay;
                linkedHashMap.put(key, new NetworkInfo(userId, networkQuality, upLoss, downLoss, delay));
            }

            Map resultMap = Aa.E_2.t0(linkedHashMap);
            if (netState.e(oldMap, resultMap)) {
                return;
            }
        } while (netStateFlow != null);
    }

    @Override
    public final void onUserVoiceVolumeChanged(Map<String, Integer> map) {
        hc.o_2 volumeStateFlow = this.roomStore.messageDisabledMap;
        // The callback map replaces the stored one completely and is not merged with old entries.
        // The loop retries until e returns true.
        while (true) {
            hc.y_2 volumeState = (hc.y_2) volumeStateFlow;
            Object oldMap = volumeState.getValue();
            Map resultMap = Aa.E_2.t0(map);
            if (volumeState.e(oldMap, resultMap)) {
                return;
            }
        }
    }
}
