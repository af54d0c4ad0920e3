/*
 * Deferred zero-argument action that, when invoked, removes the invitation recorded for one user
 * and device type from the owner's deviceRequestState. The owner, user ID and device type are
 * fixed when it is built.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetDeviceEnabledAction extends Lambda implements Function0 {
    public final RoomParticipantStoreImpl owner;
    public final String userId;
    public final DeviceType deviceType;

    public SetDeviceEnabledAction(RoomParticipantStoreImpl roomParticipantStoreImpl, String str,
                                  DeviceType deviceType) {
        // Arity 0 passed to Lambda matches the Function0 contract this action fulfils.
        super(0);
        this.owner = roomParticipantStoreImpl;
        this.userId = str;
        this.deviceType = deviceType;
    }

    @Override
    public final Object invoke() {
        // deviceRequestState is read when invoke runs, not at construction, so the removal acts on
        // whatever state exists at that moment.
        this.owner.deviceRequestState.removeInvitation(this.userId, this.deviceType);
        return Unit.INSTANCE;
    }
}
