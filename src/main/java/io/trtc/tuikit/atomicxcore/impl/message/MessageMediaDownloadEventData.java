/*
 * Immutable value holding a message ID, an optional media quality and a payload. Equality, hashing
 * and the text form all use the three fields, so two events for the same message and quality with
 * equal payloads compare equal.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MediaQuality;
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload;
import kotlin.jvm.internal.Intrinsics;

public final class MessageMediaDownloadEventData {

    public final String messageID;
    public final MediaQuality quality;
    public final MessagePayload messagePayload;

    /**
     * messageID and messagePayload throw on null; quality may be null.
     */
    public MessageMediaDownloadEventData(String messageID, MediaQuality quality, MessagePayload messagePayload) {
        Intrinsics.checkNotNullParameter(messageID, "messageID");
        Intrinsics.checkNotNullParameter(messagePayload, "messagePayload");
        this.messageID = messageID;
        this.quality = quality;
        this.messagePayload = messagePayload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageMediaDownloadEventData)) {
            return false;
        }
        MessageMediaDownloadEventData messageMediaDownloadEventData = (MessageMediaDownloadEventData) obj;
        if (!Intrinsics.areEqual(this.messageID, messageMediaDownloadEventData.messageID)) {
            return false;
        }
        // Quality is compared by reference rather than with equals.
        if (this.quality != messageMediaDownloadEventData.quality) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messagePayload, messageMediaDownloadEventData.messagePayload)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (31·h(messageID) + h(quality, or 0 when null))·31 + h(payload). A null
        // quality therefore gives 961·h(messageID) + h(payload).
        int iHashCode = this.messageID.hashCode() * 31;
        MediaQuality mediaQuality = this.quality;
        return this.messagePayload.hashCode() + ((iHashCode + (mediaQuality == null ? 0 : mediaQuality.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "MessageMediaDownloadEventData(messageID=" + this.messageID + ", quality=" + this.quality + ", messagePayload=" + this.messagePayload + ')';
    }
}
