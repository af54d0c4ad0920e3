package com.tencent.qcloud.tuicore;

import java.util.function.BooleanSupplier;

/**
 * Youth-mode checks for the room and seat code. The app installs the two suppliers at start;
 * before that nothing counts as protected or blocked.
 */
public final class YouthModeGuard {
    /** Whether youth mode is on for the current account. */
    public static volatile BooleanSupplier protectedAccount;
    /** Whether youth mode blocks interaction (mic, seats, gifts) right now. */
    public static volatile BooleanSupplier blocked;

    private YouthModeGuard() {
    }

    public static boolean isProtected() {
        BooleanSupplier s = protectedAccount;
        return s != null && s.getAsBoolean();
    }

    public static boolean interactionBlocked() {
        BooleanSupplier s = blocked;
        return s != null && s.getAsBoolean();
    }
}
