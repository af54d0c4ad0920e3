/*
 * The ConnectionState for a failed connection, carrying an error code and message and comparing by
 * value on both fields.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

public final class Failure extends ConnectionState {
    public final int code;
    public final String message;

    public Failure(int i, String str) {
        super();
        this.code = i;
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) obj;
        if (this.code != failure.code) {
            return false;
        }
        return Intrinsics.areEqual(this.message, failure.message);
    }

    @Override
    public final int hashCode() {
        // Combines the code's hash times 31 with the message's hash; for example, code 2 with a
        // message hashing to 5 gives 62 + 5 = 67.
        return this.message.hashCode() + (Integer.hashCode(this.code) * 31);
    }

    @Override
    public final String toString() {
        return "Failure(code=" + this.code + ", message=" + this.message + ")";
    }
}
