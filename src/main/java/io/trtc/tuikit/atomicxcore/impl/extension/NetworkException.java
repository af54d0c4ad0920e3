/*
 * Message is "Network error: " plus text taken from origin, which becomes the cause; a null origin
 * throws NullPointerException.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import app.task.CommonUtils;

import java.util.Objects;

public final class NetworkException extends ImageException {
    public NetworkException(Throwable origin) {
        super(CommonUtils.appendErrorMessage(Objects.requireNonNull(origin, "origin"), new StringBuilder("Network error: ")), origin);
    }
}
