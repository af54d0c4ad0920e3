package auth;

import app.session2.AppContainer;

import com.brinobex.voice.core.network.AuthTokenSnapshot;
import com.brinobex.voice.core.network.TokenStore;

import im.session.UserSession;
import im.session.UserSessionStore;

/**
 * The HTTP clients' token store (AppContainer builds kind 8, the only kind): the tokens of the
 * session kept in the container's UserSessionStore. With no stored session both tokens read "".
 */
public final class AuthPolicy implements TokenStore {
    public final int kind;
    public final AppContainer container;

    public AuthPolicy(int kind, AppContainer container) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public String accessToken() {
        UserSession session = container.sessionStore.getSession();
        return session == null ? "" : session.accessToken;
    }

    @Override
    public String refreshToken() {
        UserSession session = container.sessionStore.getSession();
        return session == null ? "" : session.refreshToken;
    }

    /** Keeps the user and profile flag; a refresh with no stored session has no one to save. */
    @Override
    public void updateTokens(String accessToken, String refreshToken) {
        UserSessionStore store = container.sessionStore;
        synchronized (store) {
            UserSession session = store.getSession();
            if (session != null) {
                store.saveSession(new UserSession(session.userId, accessToken, refreshToken, session.profileCompleted));
            }
        }
    }

    /**
     * The stored session's user with its tokens, read once: AuthInterceptor stops a request that
     * names another expected account (X-Voice-Expected-Account) than the one signed in.
     */
    @Override
    public AuthTokenSnapshot snapshot() {
        UserSession session = container.sessionStore.getSession();
        return session == null ? new AuthTokenSnapshot(null, "", "")
                : new AuthTokenSnapshot(session.userId, session.accessToken, session.refreshToken);
    }

    @Override
    public boolean updateIfCurrent(String expectedAccess, String access, String refresh) {
        return TokenStore.DefaultImpls.updateIfCurrent(this, expectedAccess, access, refresh);
    }
}
