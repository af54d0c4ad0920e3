/*
 * Keeps per-user maps of device requests and mirrors received applications and pending invitations
 * into two state flows supplied by the caller, so observers see flat lists of DeviceRequestInfo.
 * Each change copies one user's device-to-request map, edits the copy and stores a new
 * UserDeviceRequests group, dropping the user once the map is empty. The published lists are
 * rebuilt by sender: every entry from that user is removed and, for applications, the user's
 * current requests are appended again, so after an application change that user's entries sit
 * together at the end. getInvitation only reads the sent-invitation map.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DeviceRequestRegistry {
    /**
     * Published list of received applications; addApplication and removeApplication rebuild it
     * from receivedApplications.
     */
    public final MutableStateFlow<List<DeviceRequestInfo>> pendingApplications;
    /**
     * Published list of invitations; in this class only removeInvitation writes it, dropping
     * entries by sender.
     */
    public final MutableStateFlow<List<DeviceRequestInfo>> pendingInvitations;
    // This user's own applications, by device.
    public final LinkedHashMap<DeviceType, TUIRoomDefine.Request> localApplications;
    // Applications received, invitations sent and invitations received, by the other user.
    public final LinkedHashMap<String, UserDeviceRequests> receivedApplications;
    public final LinkedHashMap<String, UserDeviceRequests> sentInvitations;
    public final LinkedHashMap<String, UserDeviceRequests> receivedInvitations;

    /**
     * The two flows are stored by reference, so writes made here are seen by every other holder of
     * them; the four maps start empty.
     */
    public DeviceRequestRegistry(MutableStateFlow<List<DeviceRequestInfo>> pendingDeviceApplications, MutableStateFlow<List<DeviceRequestInfo>> pendingDeviceInvitations) {
        Intrinsics.checkNotNullParameter(pendingDeviceApplications, "pendingDeviceApplications");
        Intrinsics.checkNotNullParameter(pendingDeviceInvitations, "pendingDeviceInvitations");
        this.pendingApplications = pendingDeviceApplications;
        this.pendingInvitations = pendingDeviceInvitations;
        this.localApplications = new LinkedHashMap();
        this.receivedApplications = new LinkedHashMap();
        this.sentInvitations = new LinkedHashMap();
        this.receivedInvitations = new LinkedHashMap();
    }

    /**
     * Records an application from request.fromUser for the given device, replacing any earlier
     * request from that user for the same device, then republishes that user's entries.
     */
    public final void addApplication(DeviceType device, TUIRoomDefine.Request request) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(request, "request");
        String userId = request.fromUser.userId;
        UserDeviceRequests existing = (UserDeviceRequests) this.receivedApplications.get(userId);
        if (existing == null) {
            // A null sender ID cannot match a stored group, so it always reaches this check and
            // throws a NullPointerException.
            Intrinsics.checkNotNull(userId);
            existing = new UserDeviceRequests(userId, MapsKt.emptyMap());
        }
        // A copy is needed because a new group starts from emptyMap(), which is read-only, and it
        // leaves the previous group's map untouched.
        Map updated = MapsKt.toMutableMap(existing.requests);
        updated.put(device, request);
        UserDeviceRequests newGroup = new UserDeviceRequests(existing.userId, updated);
        this.receivedApplications.put(userId, newGroup);
        MutableStateFlow $this$update$iv$iv = this.pendingApplications;
        MutableStateFlow state;
        Object old$iv;
        // Retries until the appended list is swapped in atomically.
        do {
            state = (MutableStateFlow) $this$update$iv$iv;
            // withUserRequests runs again on the freshly read list at each retry, so entries
            // another writer added for other users are kept.
            old$iv = state.getValue();
        } while (!state.compareAndSet(old$iv, withUserRequests((List) old$iv, userId, updated)));
    }

    /**
     * Builds a new list instead of editing old: entries whose sender is userId are dropped and one
     * DeviceRequestInfo per request in the map is appended. Example: old [A/x, B/y] with A's map
     * {x, z} gives [B/y, A/x, A/z]; an empty map just removes the user.
     */
    private static List<DeviceRequestInfo> withUserRequests(List<DeviceRequestInfo> old, String userId, Map<DeviceType, TUIRoomDefine.Request> requests) {
        ArrayList<DeviceRequestInfo> result = new ArrayList<>();
        for (DeviceRequestInfo info : old) {
            if (!Intrinsics.areEqual(info.getSenderUserID(), userId)) {
                result.add(info);
            }
        }
        for (TUIRoomDefine.Request r : requests.values()) {
            result.add(RoomMappersKt.toDeviceRequestInfo(r));
        }
        return result;
    }

    /**
     * Forgets one received invitation by user and device; an unknown user returns at once. Unlike
     * the other removals it publishes nothing to a state flow.
     */
    public final void removeHandledRequest(String userID, DeviceType device) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(device, "device");
        UserDeviceRequests existing = (UserDeviceRequests) this.receivedInvitations.get(userID);
        if (existing == null) {
            return;
        }
        Map updated = MapsKt.toMutableMap(existing.requests);
        updated.remove(device);
        UserDeviceRequests newGroup = new UserDeviceRequests(existing.userId, updated);
        // A user with no devices left is removed, so empty groups are not kept.
        if (updated.isEmpty()) {
            this.receivedInvitations.remove(userID);
        } else {
            this.receivedInvitations.put(userID, newGroup);
        }
    }

    /**
     * Drops one sent invitation by user and device, then removes from pendingInvitations every
     * entry whose sender ID equals userID, adding none back.
     */
    public final void removeInvitation(String userID, DeviceType device) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(device, "device");
        UserDeviceRequests existing = (UserDeviceRequests) this.sentInvitations.get(userID);
        if (existing == null) {
            return;
        }
        Map updated = MapsKt.toMutableMap(existing.requests);
        updated.remove(device);
        UserDeviceRequests newGroup = new UserDeviceRequests(existing.userId, updated);
        if (updated.isEmpty()) {
            this.sentInvitations.remove(userID);
        } else {
            this.sentInvitations.put(userID, newGroup);
        }
        // Reading and setting the value are two separate steps here, not the compare-and-set loop
        // used in addApplication.
        MutableStateFlow $this$update$iv$iv = (MutableStateFlow) this.pendingInvitations;
        Iterable $this$filterTo$iv$iv$iv = (Iterable) $this$update$iv$iv.getValue();
        ArrayList destination$iv$iv$iv = new ArrayList();
        for (Object element : $this$filterTo$iv$iv$iv) {
            if (!Intrinsics.areEqual(((DeviceRequestInfo) element).getSenderUserID(), userID)) {
                destination$iv$iv$iv.add(element);
            }
        }
        $this$update$iv$iv.setValue(destination$iv$iv$iv);
    }

    /**
     * Example: A applied for devices x and z; removing x leaves A's map {z}, so the flow loses
     * both A entries and regains A/z at its end. An unknown user returns before the flow is
     * touched.
     */
    public final void removeApplication(DeviceType device, String userID) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(userID, "userID");
        UserDeviceRequests existing = (UserDeviceRequests) this.receivedApplications.get(userID);
        if (existing == null) {
            return;
        }
        Map updated = MapsKt.toMutableMap(existing.requests);
        updated.remove(device);
        UserDeviceRequests newGroup = new UserDeviceRequests(existing.userId, updated);
        if (updated.isEmpty()) {
            this.receivedApplications.remove(userID);
        } else {
            this.receivedApplications.put(userID, newGroup);
        }
        MutableStateFlow $this$update$iv$iv = (MutableStateFlow) this.pendingApplications;
        Iterable $this$filterTo$iv$iv$iv = (Iterable) $this$update$iv$iv.getValue();
        ArrayList destination$iv$iv$iv = new ArrayList();
        // Matched by sender, as in removeInvitation; the user's remaining requests are added back.
        for (Object element : $this$filterTo$iv$iv$iv) {
            if (!Intrinsics.areEqual(((DeviceRequestInfo) element).getSenderUserID(), userID)) {
                destination$iv$iv$iv.add(element);
            }
        }
        // When the user's map became empty nothing is appended, so the user vanishes from the
        // list.
        for (Object remaining : updated.values()) {
            destination$iv$iv$iv.add(RoomMappersKt.toDeviceRequestInfo((TUIRoomDefine.Request) remaining));
        }
        $this$update$iv$iv.setValue(destination$iv$iv$iv);
    }

    /**
     * Returns the stored sent invitation for userID and device, or null when either the user or
     * the device has no entry.
     */
    public final TUIRoomDefine.Request getInvitation(String userID, DeviceType device) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(device, "device");
        UserDeviceRequests existing = (UserDeviceRequests) this.sentInvitations.get(userID);
        if (existing == null) {
            return null;
        }
        return (TUIRoomDefine.Request) existing.requests.get(device);
    }
}
