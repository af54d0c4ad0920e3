/*
 * Holds one gift card message waiting to be sent. Five text fields identify the account, event,
 * peer, payload and description. Three timing fields track the first attempt, the failure count
 * and the next retry time. Equality and hashing cover all eight fields, so two cards that differ
 * only in failures or retryAt count as different. copy$default builds updated copies in which the
 * text fields never change.
 */
package app.face.state;

import kotlin.jvm.internal.Intrinsics;

public final class PendingGiftCard {
    public final String accountId;
    public final String eventId;
    public final String peer;
    public final String payload;
    public final String description;
    public final long firstAttemptAt;
    public final int failures;
    public final long retryAt;

    /**
     * hashCode calls hashCode on each text field, so it assumes none of them is null.
     */
    public PendingGiftCard(final String accountId, final String eventId, final String peer, final String payload, final String description, final long firstAttemptAt, final int failures, final long retryAt) {
        this.accountId = accountId;
        this.eventId = eventId;
        this.peer = peer;
        this.payload = payload;
        this.description = description;
        this.firstAttemptAt = firstAttemptAt;
        this.failures = failures;
        this.retryAt = retryAt;
    }

    // Copies the card; bits 0x20, 0x40 and 0x80 of the mask keep the current timing fields.
    public static PendingGiftCard copy$default(final PendingGiftCard pendingGiftCard, final long firstAttemptAt, final int failures, final long retryAt, final int mask) {
        final String accountId = pendingGiftCard.accountId;
        final String eventId = pendingGiftCard.eventId;
        final String peer = pendingGiftCard.peer;
        final String payload = pendingGiftCard.payload;
        final String description = pendingGiftCard.description;
        // Example: mask 0x40 with firstAttemptAt 100, failures 3 and retryAt 5000 keeps the old
        // failure count but takes 100 and 5000. Mask bits below 0x20 have no effect, because the
        // text fields are always copied.
        final long newFirstAttemptAt = (mask & 0x20) != 0x0 ? pendingGiftCard.firstAttemptAt : firstAttemptAt;
        final int newFailures = (mask & 0x40) != 0x0 ? pendingGiftCard.failures : failures;
        final long newRetryAt = (mask & 0x80) != 0x0 ? pendingGiftCard.retryAt : retryAt;
        return new PendingGiftCard(accountId, eventId, peer, payload, description, newFirstAttemptAt, newFailures, newRetryAt);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PendingGiftCard)) {
            return false;
        }
        final PendingGiftCard pendingGiftCard = (PendingGiftCard)o;
        // Strings are compared with the null-safe areEqual; the long and int fields are compared
        // by value.
        return Intrinsics.areEqual(this.accountId, pendingGiftCard.accountId) && Intrinsics.areEqual(this.eventId, pendingGiftCard.eventId) && Intrinsics.areEqual(this.peer, pendingGiftCard.peer) && Intrinsics.areEqual(this.payload, pendingGiftCard.payload) && Intrinsics.areEqual(this.description, pendingGiftCard.description) && this.firstAttemptAt == pendingGiftCard.firstAttemptAt && this.failures == pendingGiftCard.failures && this.retryAt == pendingGiftCard.retryAt;
    }

    @Override
    public final int hashCode() {
        // A multiply-by-31 chain over the fields in declaration order; int overflow wraps around.
        final int textHash = ((((this.accountId.hashCode() * 31 + this.eventId.hashCode()) * 31 + this.peer.hashCode()) * 31
                + this.payload.hashCode()) * 31 + this.description.hashCode()) * 31;
        final int firstAttemptHash = (textHash + Long.hashCode(this.firstAttemptAt)) * 31;
        final int failuresHash = (firstAttemptHash + Integer.hashCode(this.failures)) * 31;
        return Long.hashCode(this.retryAt) + failuresHash;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order, for example PendingGiftCard(accountId=a,
        // eventId=e, peer=p, payload=x, description=d, firstAttemptAt=0, failures=0, retryAt=0).
        return new StringBuilder("PendingGiftCard(accountId=")
                .append(this.accountId).append(", eventId=").append(this.eventId).append(", peer=").append(this.peer).append(", payload=").append(this.payload)
                .append(", description=").append(this.description).append(", firstAttemptAt=").append(this.firstAttemptAt).append(", failures=")
                .append(this.failures).append(", retryAt=").append(this.retryAt).append(")").toString();
    }
}
