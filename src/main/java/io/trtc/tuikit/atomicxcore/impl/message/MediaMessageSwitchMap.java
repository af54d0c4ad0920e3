/*
 * Builds two int tables, indexed by enum ordinal, that give each media MessageType and each
 * MediaQuality a fixed case number starting at 1. Any constant not listed keeps 0.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MediaQuality;
import io.trtc.tuikit.atomicxcore.api.message.MessageType;

// Ordinal lookup tables for switches over MessageType and MediaQuality
public abstract class MediaMessageSwitchMap {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageType;
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MediaQuality;

    static {
        // The array is sized by values().length, so every ordinal has a slot. For example, IMAGE
        // gets 1 whatever its ordinal is, while TEXT stays 0.
        int[] typeMapping = new int[MessageType.values().length];
        // Each NoSuchFieldError catch means that a constant missing from the enum at run time just
        // leaves its slot at 0 instead of failing class initialization.
        try {
            typeMapping[MessageType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageType = typeMapping;
        // The quality numbers run THUMBNAIL 1, STANDARD 2 and ORIGINAL 3.
        int[] qualityMapping = new int[MediaQuality.values().length];
        try {
            qualityMapping[MediaQuality.THUMBNAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            qualityMapping[MediaQuality.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            qualityMapping[MediaQuality.ORIGINAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MediaQuality = qualityMapping;
    }
}
