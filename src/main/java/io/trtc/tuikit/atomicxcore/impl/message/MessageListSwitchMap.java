/*
 * Precomputes three ordinal-indexed int tables that give case numbers for MessageListType,
 * MessageLoadDirection and MessageType. Unlisted constants keep 0, and a constant absent at run
 * time is skipped through the NoSuchFieldError catch.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageListType;
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadDirection;
import io.trtc.tuikit.atomicxcore.api.message.MessageType;

// Ordinal lookup tables for switches over MessageListType, MessageLoadDirection and MessageType
public abstract class MessageListSwitchMap {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageListType;
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageLoadDirection;
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageType;

    static {
        // HISTORY maps to 1 and PINNED to 2. The array length follows the enum, so any other list
        // type reads 0.
        int[] listTypeMapping = new int[MessageListType.values().length];
        try {
            listTypeMapping[MessageListType.HISTORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            listTypeMapping[MessageListType.PINNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageListType = listTypeMapping;
        // The direction numbers run OLDER 1, NEWER 2 and BOTH 3.
        int[] directionMapping = new int[MessageLoadDirection.values().length];
        try {
            directionMapping[MessageLoadDirection.OLDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionMapping[MessageLoadDirection.NEWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            directionMapping[MessageLoadDirection.BOTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageLoadDirection = directionMapping;
        // This table covers ten message types, TEXT 1 through STREAM 10. Its numbering differs
        // from the media table, where IMAGE is 1, and from MessageTypeSwitchMap, where AUDIO is 3
        // and VIDEO 5. So one table's numbers cannot stand in for another's.
        int[] typeMapping = new int[MessageType.values().length];
        try {
            typeMapping[MessageType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.AUDIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.FILE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.FACE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.TIPS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.CUSTOM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.MERGED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            typeMapping[MessageType.STREAM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageType = typeMapping;
    }
}
