/*
 * An immutable value holding the message list and pinned message list left after a deletion, plus
 * a flag telling whether anything was deleted. Equality and hashing cover all three fields.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo;

import java.util.List;

/**
 * Message deletion result: the message list, the pinned message list and whether messages were deleted
 */
public final class MessageDeletionResult {
    public final List<MessageInfo> messageList;
    public final List<MessageInfo> pinnedMessageList;
    public final boolean hasDeletedMessages;

    /**
     * Null lists are rejected here with an exception that names the parameter, so both list fields
     * are always non-null.
     */
    public MessageDeletionResult(List<MessageInfo> messageList, List<MessageInfo> pinnedMessageList, boolean hasDeletedMessages) {
        Intrinsics.checkNotNullParameter(messageList, "messageList");
        Intrinsics.checkNotNullParameter(pinnedMessageList, "pinnedMessageList");
        this.messageList = messageList;
        this.pinnedMessageList = pinnedMessageList;
        this.hasDeletedMessages = hasDeletedMessages;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (m*31 + p)*31 + flag, where flag is 1 for true and 0 for false.
        // With two empty lists, whose List hash is 1, this gives (1*31+1)*31 = 992, or 993 if
        // deleted.
        int result = this.messageList.hashCode();
        result = (result * 31 + this.pinnedMessageList.hashCode()) * 31;
        int deleted = this.hasDeletedMessages ? 1 : 0;
        int flagHash;
        if (deleted != 0) {
            flagHash = 1;
        } else {
            flagHash = deleted;
        }

        return result + flagHash;
    }

    @Override
    public String toString() {
        return "MessageDeletionResult(messageList=" + this.messageList + ", pinnedMessageList=" + this.pinnedMessageList + ", hasDeletedMessages=" + this.hasDeletedMessages + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageDeletionResult)) {
            return false;
        } else {
            MessageDeletionResult that = (MessageDeletionResult) other;
            // The lists compare element by element through their own equals. So two results built
            // from different list instances with equal contents are equal.
            if (!Intrinsics.areEqual(this.messageList, that.messageList)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pinnedMessageList, that.pinnedMessageList)) {
                return false;
            } else {
                return this.hasDeletedMessages == that.hasDeletedMessages;
            }
        }
    }
}
