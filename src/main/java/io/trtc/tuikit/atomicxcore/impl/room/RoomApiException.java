/*
 * Exception carrying the error code and message of a failed room API call, with both kept as
 * fields.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import kotlin.jvm.internal.Intrinsics;

public final class RoomApiException extends Exception {
    public final int errorCode;
    public final String errorMessage;

    public RoomApiException(int errorCode, String errorMessage) {
        // The message joins code and text with " : ", so code 7 and "busy" give "7 : busy".
        super(errorCode + " : " + errorMessage);
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
