/*
 * Value pairing a message ID with an integer download progress. Equality and hashing use both
 * fields, so two reports of the same progress for one message compare equal.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Intrinsics;

public final class MessageMediaDownloadProgressEventData {

    public final String messageID;
    public final int downloadMediaProgress;

    /**
     * A null messageID throws. The progress is stored exactly as given, with no range check.
     */
    public MessageMediaDownloadProgressEventData(String messageID, int downloadMediaProgress) {
        Intrinsics.checkNotNullParameter(messageID, "messageID");
        this.messageID = messageID;
        this.downloadMediaProgress = downloadMediaProgress;
    }

    @Override
    public final String toString() {
        StringBuilder builderT = new StringBuilder("MessageMediaDownloadProgressEventData(messageID=");
        builderT.append(this.messageID);
        builderT.append(", downloadMediaProgress=");
        return builderT.append(this.downloadMediaProgress).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageMediaDownloadProgressEventData)) {
            return false;
        }
        MessageMediaDownloadProgressEventData messageMediaDownloadProgressEventData = (MessageMediaDownloadProgressEventData) obj;
        if (!Intrinsics.areEqual(this.messageID, messageMediaDownloadProgressEventData.messageID)) {
            return false;
        }
        if (this.downloadMediaProgress != messageMediaDownloadProgressEventData.downloadMediaProgress) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(n) is n itself, so the hash is 31·h + progress; a message ID hashing to
        // h at progress 50 gives 31h + 50.
        return Integer.hashCode(this.downloadMediaProgress) + (this.messageID.hashCode() * 31);
    }
}
