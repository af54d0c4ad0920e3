/*
 * Immutable result of a memory check: a short reason that checkFile logs and returns, and whether
 * the refusal should be remembered for that file.
 */
package app.live.gift;

import kotlin.jvm.internal.Intrinsics;

public final class Verdict {
    public final String reason;
    /**
     * True for refusals tied to the file itself; false for ones that may pass on a later check,
     * such as heap shortfalls or I/O errors.
     */
    public final boolean sticky;

    public Verdict(String str, boolean z) {
        this.reason = str;
        this.sticky = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Verdict)) {
            return false;
        }
        Verdict verdict = (Verdict) obj;
        if (!Intrinsics.areEqual(this.reason, verdict.reason)) {
            return false;
        }
        if (this.sticky == verdict.sticky) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal verdicts hash alike; reason
        // must be non-null here or this call throws.
        int hashCode = this.reason.hashCode() * 31;
        return hashCode + Boolean.hashCode(this.sticky);
    }

    public String toString() {
        return "Verdict(reason=" + this.reason + ", sticky=" + this.sticky + ")";
    }
}
