/*
 * Builds a lookup table from each engine RequestAction ordinal to a small case number from 1 to 7.
 * Switch statements elsewhere in the package can then branch on stable integers instead of on
 * ordinals, which depend on the engine enum's declaration order.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

/** switch 语句使用的 RequestAction 序号映射表。 */
public abstract class RequestActionOrdinalMap {
    /**
     * Indexed by RequestAction.ordinal(). Every slot not assigned below holds 0.
     */
    public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction;

    static {
        // The array is sized from the enum at runtime, so every ordinal has a slot. For example,
        // with ten actions, three slots stay 0 and match none of the numbered cases.
        int[] ordinals = new int[TUIRoomDefine.RequestAction.values().length];
        // Each assignment has its own guard, so an action missing from the runtime enum skips just
        // that entry and leaves the others filled.
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_TO_CLOSE_REMOTE_MICROPHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_TO_CLOSE_REMOTE_CAMERA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TUIRoomDefine.RequestAction.REQUEST_TO_CLOSE_REMOTE_SCREEN_SHARE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Published only after all entries are written.
        $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction = ordinals;
    }
}
