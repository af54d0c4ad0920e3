/*
 * A single shared ImageException carrying the fixed message "Request timeout".
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

public final class RequestTimeoutException extends ImageException {
    public static final RequestTimeoutException INSTANCE = new RequestTimeoutException();

    public RequestTimeoutException() {
        super("Request timeout");
    }
}
