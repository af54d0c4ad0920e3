/*
 * Fills, when the class loads, a table from each SearchType ordinal to a case number: FRIEND 1,
 * GROUP 2, GROUP_MEMBER 3, MESSAGE 4. A switch can then branch on the number, and slots of other
 * constants stay 0.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import io.trtc.tuikit.atomicxcore.api.search.SearchType;

// Ordinal lookup table for switches over SearchType.
public abstract class SearchTypeSwitchMap {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$search$SearchType;

    static {
        int[] iArr = new int[SearchType.values().length];
        // If a constant is absent at run time, NoSuchFieldError is caught and that slot keeps 0,
        // so class loading still succeeds.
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
    }
}
