/*
 * A no-argument function object that, when run, removes the registry application stored for its
 * device type and user. It captures the store, the device type and the user ID at construction.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartDeviceAction
        extends Lambda<Unit>
        implements Function0<Unit> {
    public final RoomParticipantStoreImpl roomManager;
    public final DeviceType deviceType;
    public final String userId;

    public StartDeviceAction(RoomParticipantStoreImpl roomManager, DeviceType deviceType, String userId) {
        // Arity 0 matches the parameterless invoke.
        super(0);
        this.roomManager = roomManager;
        this.deviceType = deviceType;
        this.userId = userId;
    }

    @Override
    public final Unit invoke() {
        // Argument order for removeApplication is device type, then user; StopDeviceAction's call
        // takes them the other way round.
        this.roomManager.deviceRequestRegistry.removeApplication(this.deviceType, this.userId);
        return Unit.INSTANCE;
    }
}
