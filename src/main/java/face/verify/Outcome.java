/*
 * Immutable value pairing a status code with a reason text, compared and hashed on both fields;
 * the reason may be null.
 */
package face.verify;

import kotlin.jvm.internal.Intrinsics;

public final class Outcome {
    public final int code;
    public final String reason;

    public Outcome(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Outcome)) {
            return false;
        }
        Outcome verifyResult = (Outcome) other;
        if (this.code != verifyResult.code) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, verifyResult.reason);
    }

    @Override
    public final int hashCode() {
        // Hash is code times 31 plus the reason's hash, with 0 for null; for example Outcome(-1,
        // null) hashes to -31.
        return (this.reason == null ? 0 : this.reason.hashCode()) + (Integer.hashCode(this.code) * 31);
    }

    @Override
    public final String toString() {
        return "Outcome(code=" + this.code + ", reason=" + this.reason + ")";
    }
}
