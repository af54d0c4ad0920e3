package loginuser;

import io.trtc.tuikit.atomicxcore.api.login.LoginStore;

/** Reads the logged-in user's profile from a login store; null before a login. */
public final class LoginUserReader {
    private LoginUserReader() {
    }

    public static Object getLoginUser(LoginStore loginStore) {
        return loginStore.getLoginState().getLoginUserInfo().getValue();
    }
}
