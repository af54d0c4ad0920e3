/*
 * Maps each TUIRoomDefine.Role ordinal to a small case number. ROOM_OWNER maps to 1, MANAGER maps
 * to 2, and every other role stays 0.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

// Ordinal lookup table used when switching over TUIRoomDefine.Role.
public abstract class RoleSwitchMap {
    public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$Role;

    static {
        // The array is sized from the enum at class load, so it has one slot per role present at
        // runtime.
        int[] mapping = new int[TUIRoomDefine.Role.values().length];
        // If a role constant does not exist at runtime, NoSuchFieldError is swallowed and that
        // slot stays 0, so class initialization still succeeds.
        try {
            mapping[TUIRoomDefine.Role.ROOM_OWNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TUIRoomDefine.Role.MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$Role = mapping;
    }
}
