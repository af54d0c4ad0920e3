/*
 * Completion callback tied to one token: it acts only if TokenState.pendingToken still equals that
 * token, and clears it first so later callbacks are ignored. Success passes the stored callback
 * string to state.listener; failure passes the error code to CampaignSection.failureCallback.
 */
package app.lantaren.content;

import app.token.TokenState;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class TokenCompletionHandler implements CompletionHandler {
    public final TokenState state;
    public final long token;
    public final String callback;

    public TokenCompletionHandler(TokenState state, long token, String callback) {
        this.state = state;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TokenState tokenState = this.state;
        Long l = (Long) tokenState.pendingToken;
        // If pendingToken has since been replaced, for example 6 while this handler holds 5, the
        // failure is dropped silently.
        if (l != null && l.longValue() == this.token) {
            tokenState.pendingToken = null;
            CampaignSection.failureCallback.invoke(code);
        }
    }

    @Override
    public void onSuccess() {
        TokenState tokenState = this.state;
        Long l = (Long) tokenState.pendingToken;
        if (l != null && l.longValue() == this.token) {
            tokenState.pendingToken = null;
            tokenState.listener.invoke(this.callback);
        }
    }
}
