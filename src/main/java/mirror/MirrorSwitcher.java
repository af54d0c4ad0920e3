package mirror;

import io.trtc.tuikit.atomicxcore.api.device.MirrorType;

/** Applies the camera mirror the anchor picks in the mirror popover. */
public interface MirrorSwitcher {
    void applyMirror(MirrorType mirrorType);
}
