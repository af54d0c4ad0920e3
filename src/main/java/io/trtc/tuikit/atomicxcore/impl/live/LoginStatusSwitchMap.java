/*
 * Maps each LoginStatus ordinal to a case number: LOGINED to 1, UNLOGIN to 2, and every other
 * constant to 0.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;

public abstract class LoginStatusSwitchMap {
    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$login$LoginStatus;

    static {
        int[] iArr = new int[LoginStatus.values().length];
        // Catching NoSuchFieldError leaves that slot at 0 if the constant is absent from the
        // LoginStatus loaded at runtime, instead of failing class initialisation.
        try {
            iArr[LoginStatus.LOGINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[LoginStatus.UNLOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$login$LoginStatus = iArr;
    }
}
