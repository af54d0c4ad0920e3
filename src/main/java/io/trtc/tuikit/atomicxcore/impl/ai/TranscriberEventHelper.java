package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.Objects;

public abstract class TranscriberEventHelper {

    /**
     * Verifies that {@code value} is non-null, then logs {@code message} at {@code level}.
     */
    public static void forwardToClient(RtcLogger logger, String value, String name, int level, String message) {
        // A null value throws NullPointerException with name as its message, before anything is
        // logged.
        Objects.requireNonNull(value, name);
        logger.log(level, message);
    }

    /** forwardToClient under the name the live stores' callbacks use. */
    public static void log(RtcLogger logger, String value, String name, int level, String message) {
        forwardToClient(logger, value, name, level, message);
    }

    /** The same for the live stores' loggers. */
    public static void log(io.trtc.tuikit.atomicxcore.impl.common.LiveLogger logger, String value, String name, int level, String message) {
        Objects.requireNonNull(value, name);
        logger.log(level, message);
    }
}
