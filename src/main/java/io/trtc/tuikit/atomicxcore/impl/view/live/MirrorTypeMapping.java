/*
 * Maps each MirrorType ordinal to a case number: AUTO to 1, ENABLE to 2, DISABLE to 3. An ordinal
 * left unset stays 0.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.device.MirrorType;

public abstract class MirrorTypeMapping {
    // switch table from MirrorType ordinals to case numbers
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$MirrorType;

    static {
        int[] map = new int[MirrorType.values().length];
        // Each entry has its own try block, so one missing constant does not stop the others from
        // being mapped.
        try {
            map[MirrorType.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[MirrorType.ENABLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[MirrorType.DISABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$MirrorType = map;
    }
}
