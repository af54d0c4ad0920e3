/*
 * Applies a mirror setting by passing the chosen mirror type to the shared device store.
 */
package livekit.settings;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.device.MirrorType;

public final class MirrorSwitchAction implements mirror.MirrorSwitcher {
    @Override
    public final void applyMirror(MirrorType mirrorType) {
        DeviceStore.Companion.shared().switchMirror(mirrorType);
    }
}
