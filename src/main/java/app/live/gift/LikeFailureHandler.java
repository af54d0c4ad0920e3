/*
 * Completion callback for one like request: on failure it reports the error code and adds the
 * request's likes back to the button's pending count. On success it does nothing.
 */
package app.live.gift;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.Set;

public final class LikeFailureHandler implements CompletionHandler {
    public final LikeButton button;
    /**
     * This is the number of likes the request carried, and it is returned to likeCount only if the
     * request fails.
     */
    public final int delta;

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public void onSuccess() {
    }

    public LikeFailureHandler(LikeButton likeButton, int i) {
        this.button = likeButton;
        this.delta = i;
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public void onFailure(int i, String str) {
        Set set = ErrorCodeConstants.ignoredErrorCodes;
        ErrorReporter.report(i);
        LikeButton likeButton = this.button;
        // The delta is added rather than assigned, so likes tapped while the request was in flight
        // are kept; for example, delta 3 and likeCount 2 give 5.
        likeButton.likeCount = this.delta + likeButton.likeCount;
    }
}
