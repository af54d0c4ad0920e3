/*
 * Pairs a send key with the SendGiftRequest it belongs to, as a value object: equal when both key
 * and request are equal, hashed as the key's hash times 31 plus the request's hash.
 */
package gift;

import com.brinobex.voice.core.network.SendGiftRequest;
import kotlin.jvm.internal.Intrinsics;

public final class SendAttempt {
    public final String key;
    public final SendGiftRequest request;

    /**
     * Both arguments must be non-null; a null throws before either field is set.
     */
    public SendAttempt(String str, SendGiftRequest sendGiftRequest) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(sendGiftRequest, "request");
        this.key = str;
        this.request = sendGiftRequest;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendAttempt)) {
            return false;
        }
        String str = this.key;
        SendAttempt sendAttempt = (SendAttempt) obj;
        return Intrinsics.areEqual(str, sendAttempt.key) && Intrinsics.areEqual(this.request, sendAttempt.request);
    }

    public final int hashCode() {
        return this.request.hashCode() + (this.key.hashCode() * 31);
    }

    /**
     * Renders as "Attempt(key=..., request=...)", using the request's own toString.
     */
    public final String toString() {
        return "Attempt(key=" + this.key + ", request=" + this.request + ")";
    }
}
