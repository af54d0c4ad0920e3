/*
 * Stateless function object that LoginSdkListener.onUserSigExpired hands to notifyListeners. When
 * invoked with a LoginListener, it calls onLoginExpired and returns Unit, and its single INSTANCE
 * is reused on each expiry.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.trtc.tuikit.atomicxcore.api.login.LoginListener;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoginExpiredNotifier extends Lambda implements Function1 {

    public static final LoginExpiredNotifier INSTANCE = new LoginExpiredNotifier();

    public LoginExpiredNotifier() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {

        LoginListener loginListener = (LoginListener) arg;

        Intrinsics.checkNotNullParameter(loginListener, "$this$notify");

        loginListener.onLoginExpired();

        return Unit.INSTANCE;
    }
}
