package app.callbacks;

import com.tencent.qcloud.tuicore.TUILogin;

/** Reports whether a TUI user is currently logged in. */
public final class LoginCheckFunction extends Na.o_2 implements Ma.a_2 {
    public static final LoginCheckFunction INSTANCE;

    public LoginCheckFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // The value returned comes only from TUILogin.isUserLogined(), boxed as a Boolean.
        LoginManager loginManager = LoginManager.INSTANCE;
        return TUILogin.isUserLogined();
    }

    static {
        INSTANCE = new LoginCheckFunction(0);
    }
}
