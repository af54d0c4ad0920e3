/*
 * Builds, at class load, a table indexed by BattleStoppedReason ordinal: TIME_OVER maps to 1,
 * OTHER_EXIT to 2, and any other constant stays at the default 0.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

// Maps each battle stop reason to its case index for switch statements.
public abstract class BattleStoppedReasonMapping {
    public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUILiveBattleManager$BattleStoppedReason;

    static {
        int[] mapping = new int[TUILiveBattleManager.BattleStoppedReason.values().length];
        // Separate try blocks mean that a constant missing from the loaded enum leaves only its
        // own slot at 0 instead of aborting the rest of the table.
        try {
            mapping[TUILiveBattleManager.BattleStoppedReason.TIME_OVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TUILiveBattleManager.BattleStoppedReason.OTHER_EXIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUILiveBattleManager$BattleStoppedReason = mapping;
    }
}
