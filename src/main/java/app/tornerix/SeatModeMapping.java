/*
 * Fills a table indexed by seat mode ordinal: FREE_TO_TAKE gets 1, APPLY_TO_TAKE gets 2 and any
 * other mode 0; a NoSuchFieldError on either constant leaves its slot 0 instead of failing static
 * initialisation.
 */
package app.tornerix;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

/* Switch case index for each seat mode. */
public abstract class SeatModeMapping {
    public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$SeatMode;

    static {
        int[] ordinals = new int[TUIRoomDefine.SeatMode.values().length];
        try {
            ordinals[TUIRoomDefine.SeatMode.FREE_TO_TAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.SeatMode.APPLY_TO_TAKE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$SeatMode = ordinals;
    }
}
