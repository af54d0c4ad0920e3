/*
 * Builds two ordinal-indexed tables once, at class load. Switch code looks up a mode's ordinal to
 * get 1 or 2, and any other constant reads 0.
 */
package app.livekit;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode;

// Switch tables that map the seat mode enum constants to case indexes.
public abstract class SeatModeMap {
    public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$SeatMode;
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$live$TakeSeatMode;

    static {
        int[] seatModes = new int[TUIRoomDefine.SeatMode.values().length];
        try {
            seatModes[TUIRoomDefine.SeatMode.FREE_TO_TAKE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            seatModes[TUIRoomDefine.SeatMode.APPLY_TO_TAKE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$SeatMode = seatModes;
        // Sized from values(), so every ordinal of the current enum has a slot.
        int[] takeSeatModes = new int[TakeSeatMode.values().length];
        try {
            takeSeatModes[TakeSeatMode.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            takeSeatModes[TakeSeatMode.APPLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$live$TakeSeatMode = takeSeatModes;
    }
}
