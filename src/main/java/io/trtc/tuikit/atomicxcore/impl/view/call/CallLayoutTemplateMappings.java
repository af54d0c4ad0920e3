/*
 * Lookup table from each CallLayoutTemplate ordinal to a small case number (Float 1, Grid 2, Pip
 * 3), used for switching on the layout template. Slots not assigned stay 0. Each assignment is
 * guarded separately, so a constant that cannot be resolved leaves only its own slot at 0.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import io.trtc.tuikit.atomicxcore.api.view.CallLayoutTemplate;

// Switch indices for CallLayoutTemplate constants
public abstract class CallLayoutTemplateMappings {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$view$CallLayoutTemplate;

    static {
        int[] mapping = new int[CallLayoutTemplate.values().length];
        try {
            mapping[CallLayoutTemplate.Float.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallLayoutTemplate.Grid.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CallLayoutTemplate.Pip.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$view$CallLayoutTemplate = mapping;
    }
}
