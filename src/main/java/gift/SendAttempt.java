package gift;

import com.brinobex.voice.core.network.SendGiftRequest;

/**
 * Pairs a key with its request. Both are required to be non-null.
 */
public final class SendAttempt {
    public final String key;
    public final SendGiftRequest request;

    public SendAttempt(String str, SendGiftRequest sendGiftRequest) {
        Na.m.f(str, "key");
        Na.m.f(sendGiftRequest, "request");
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
        return Na.m.a(str, sendAttempt.key) && Na.m.a(this.request, sendAttempt.request);
    }

    public final int hashCode() {
        // Combines both fields: key.hashCode() * 31 + request.hashCode(), which is consistent with
        // equals.
        return this.request.hashCode() + (this.key.hashCode() * 31);
    }

    public final String toString() {
        return "Attempt(key=" + this.key + ", request=" + this.request + ")";
    }
}
