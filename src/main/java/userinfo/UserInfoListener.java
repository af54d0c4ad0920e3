package userinfo;

/**
 * Told one user's profile as the live's user info gives it: the id, the display name and the
 * avatar address (app.callbacks2.SwitchLambda kind 15 calls it).
 */
public interface UserInfoListener {
    void onUserInfo(String userId, String userName, String avatarUrl);
}
