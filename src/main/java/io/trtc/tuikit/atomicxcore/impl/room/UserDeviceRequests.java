/*
 * Value object pairing a user ID with that user's engine requests keyed by device type. Equality,
 * hash code and text form all derive from both fields.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UserDeviceRequests {
    public final String userId;
    public final Map<DeviceType, TUIRoomDefine.Request> requests;

    public UserDeviceRequests(String userId, Map<DeviceType, TUIRoomDefine.Request> requests) {
        // Both arguments must be non-null. The map is stored as given, so changes through the
        // caller's reference show up here and alter equals and hashCode.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(requests, "requests");
        this.userId = userId;
        this.requests = requests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserDeviceRequests) {
            UserDeviceRequests userDeviceRequests = (UserDeviceRequests) obj;
            if (!Intrinsics.areEqual(this.userId, userDeviceRequests.userId)) {
                return false;
            }
            // Map equality compares entries, so two holders with the same user and the same
            // device-to-request pairs are equal.
            return Intrinsics.areEqual(this.requests, userDeviceRequests.requests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 31 times the userId hash plus the requests hash, which stays consistent with equals; for
        // example, hashes 1 and 2 give 33.
        return this.requests.hashCode() + (this.userId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "UserDeviceRequests(userId=" + this.userId + ", requests=" + this.requests + ")";
    }
}
