/*
 * Exposes TUILogin.isUserLogined as a Function0 through the shared INSTANCE; each invoke queries
 * TUILogin afresh and returns a boxed Boolean, with nothing cached.
 */
package app.callbacks;

import com.tencent.qcloud.tuicore.TUILogin;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/** Reports whether a TUI user is currently logged in. */
public final class LoginCheckFunction extends Lambda implements Function0 {
    public static final LoginCheckFunction INSTANCE;

    public LoginCheckFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        LoginManager loginManager = LoginManager.INSTANCE;
        return TUILogin.isUserLogined();
    }

    static {
        INSTANCE = new LoginCheckFunction(0);
    }
}
