/*
 * Builds two tables when the class loads. Each maps an enum constant's ordinal to a fixed case
 * number: SearchType to 1 to 4, and MessageType to 1 to 8. A switch reads the table at the
 * constant's ordinal and branches on that number, so the numbering does not depend on the order in
 * which the enums declare their constants.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import io.trtc.tuikit.atomicxcore.api.message.MessageType;
import io.trtc.tuikit.atomicxcore.api.search.SearchType;

// Ordinal lookup tables for switches over SearchType and MessageType.
public abstract class SearchAndMessageSwitchMap {
    /**
     * The table is sized by the number of SearchType constants. Slots of constants not listed
     * below stay 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$search$SearchType;
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageType;

    static {
        int[] iArr = new int[SearchType.values().length];
        // Each store is guarded: if the constant does not exist at run time, NoSuchFieldError is
        // caught and its slot stays 0 instead of failing class initialization.
        try {
            iArr[SearchType.FRIEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SearchType.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SearchType.GROUP_MEMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SearchType.MESSAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$search$SearchType = iArr;
        // The same pattern applies to MessageType. For example, whatever ordinal TEXT has, its
        // slot holds 1, and CUSTOM's slot holds 8.
        int[] messageArr = new int[MessageType.values().length];
        try {
            messageArr[MessageType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.AUDIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.FILE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.FACE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.TIPS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            messageArr[MessageType.CUSTOM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$message$MessageType = messageArr;
    }
}
