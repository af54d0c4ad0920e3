/*
 * A no-argument function object that, when run, removes the handled request recorded for its user
 * and device type. It captures the store, the user ID and the device type at construction.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopDeviceAction
        extends Lambda<Unit>
        implements Function0<Unit> {
    public final RoomParticipantStoreImpl roomManager;
    public final String userId;
    public final DeviceType deviceType;

    /**
     * The constructor takes the user ID before the device type, the reverse of StartDeviceAction's
     * constructor.
     */
    public StopDeviceAction(RoomParticipantStoreImpl roomManager, String userId, DeviceType deviceType) {
        super(0);
        this.roomManager = roomManager;
        this.userId = userId;
        this.deviceType = deviceType;
    }

    @Override
    public final Unit invoke() {
        // removeHandledRequest takes the user first, then the device type.
        this.roomManager.deviceRequestRegistry.removeHandledRequest(this.userId, this.deviceType);
        return Unit.INSTANCE;
    }
}
