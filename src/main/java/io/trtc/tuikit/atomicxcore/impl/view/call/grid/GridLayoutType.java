/*
 * Names the seven tile arrangements a grid can take; the cached entries list holds them in
 * declaration order.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.grid;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GridLayoutType {
    FULL_WIDTH,
    ONE_THIRD,
    FIFTY_FIFTY,
    THREE_ONE_THIRDS,
    ONE_THIRD_TWO_THIRDS,
    TWO_THIRDS_ONE_THIRD_CENTER,
    TWO_THIRDS_ONE_THIRD_RIGHT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
