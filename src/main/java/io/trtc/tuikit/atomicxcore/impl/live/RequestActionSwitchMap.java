/*
 * Maps each TUIRoomDefine.RequestAction ordinal to a case number: REQUEST_TO_TAKE_SEAT to 1,
 * REQUEST_REMOTE_USER_ON_SEAT to 2, and every other action to 0.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

public abstract class RequestActionSwitchMap {
    public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction;

    static {
        int[] iArr = new int[TUIRoomDefine.RequestAction.values().length];
        // Catching NoSuchFieldError leaves the slot at 0 when the engine's enum lacks that
        // constant at runtime, so class initialisation still completes.
        try {
            iArr[TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TUIRoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction = iArr;
    }
}
