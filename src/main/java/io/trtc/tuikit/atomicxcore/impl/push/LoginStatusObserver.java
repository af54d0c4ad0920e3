package io.trtc.tuikit.atomicxcore.impl.push;

import io.trtc.tuikit.atomicxcore.api.login.LoginStore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The body of the push manager's login watch: collects the login status into a
 * LoginStatusCollector for as long as the launched job lives.
 */
public final class LoginStatusObserver implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    public final PushManager manager;

    public LoginStatusObserver(PushManager manager, Continuation<?> completion) {
        this.manager = manager;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return LoginStore.shared.getLoginState().getLoginStatus().collect(new LoginStatusCollector(manager), continuation);
    }
}
