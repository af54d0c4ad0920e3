/*
 * Describes a rejected publish as a numeric code plus a message. The message must be non-null, or
 * the constructor throws. Equality compares both fields, and the hash combines them as
 * hashCode(code) * 31 + message.hashCode(). For example, code 2 with message "a" gives 62 + 97 =
 * 159.
 */
package broadcast;

import kotlin.jvm.internal.Intrinsics;

public final class RejectedResult implements BroadcastResult {
    public final int code;
    public final String message;

    public RejectedResult(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RejectedResult)) {
            return false;
        }
        RejectedResult that = (RejectedResult) other;
        if (code != that.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, that.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(code) * 31) + message.hashCode();
    }

    @Override
    public String toString() {
        return "Rejected(code=" + code + ", message=" + message + ")";
    }
}
