/*
 * Deferred zero-argument action. When invoked, it removes the pending local application for one
 * device type from the owner's deviceRequestRegistry. The owner and device are captured at
 * construction, but the registry is read only when the action runs.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RemoveDeviceAction
        extends Lambda implements Function0 {
    public final RoomParticipantStoreImpl owner;
    public final DeviceType deviceType;

    public RemoveDeviceAction(RoomParticipantStoreImpl roomParticipantStoreImpl, DeviceType deviceType) {
        super(0);
        this.owner = roomParticipantStoreImpl;
        this.deviceType = deviceType;
    }

    @Override
    public final Object invoke() {
        DeviceRequestRegistry pendingRequests = this.owner.deviceRequestRegistry;
        DeviceType device = this.deviceType;
        pendingRequests.getClass();
        Intrinsics.checkNotNullParameter(device, "device");
        // Removal is keyed by device type. If no application is recorded for that device, it
        // changes nothing, so invoking the action twice is harmless.
        pendingRequests.localApplications.remove(device);
        return Unit.INSTANCE;
    }
}
