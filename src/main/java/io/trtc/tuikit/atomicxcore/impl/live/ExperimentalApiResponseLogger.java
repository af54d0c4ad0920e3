package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.impl.common.LiveLogger;

/**
 * The response of an experimental API call made for a live core view: it is written to the live
 * log.
 */
public final class ExperimentalApiResponseLogger {
    private static final LiveLogger logger = LiveLogger.create("LiveCoreView");

    private ExperimentalApiResponseLogger() {
    }

    public static void logResponse(String response) {
        logger.info("callExperimentalAPI response:" + response);
    }
}
