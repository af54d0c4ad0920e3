/*
 * Version triple packed into one int for ordering and equality. Each part must be between 0 and
 * 255, and encoded = (major << 16) + (minor << 8) + patch. compareTo, equals and hashCode use only
 * encoded, while toString uses the three parts.
 */
package wallet.model;

import app.ranges.ClosedIntRange;
import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable {
    /**
     * Encodes to 65536 + 2304 + 24 = 67864.
     */
    public static final Version CURRENT = new Version(1, 9, 24);
    public final int encoded;
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Each part must lie in the ClosedIntRange built from 0 to 255; otherwise the
        // IllegalArgumentException lists all three parts. Because each part fits in its own 8
        // bits, distinct versions never share an encoded value.
        if (new ClosedIntRange(0, 255, 1).contains(major) && new ClosedIntRange(0, 255, 1).contains(minor) && new ClosedIntRange(0, 255, 1).contains(patch)) {
            // Reuses the minor parameter as a temporary; the minor field was already set above, so
            // it keeps the original value.
            minor = (major << 16) + (minor << 8) + patch;
            this.encoded = minor;
            return;
        }
        throw new IllegalArgumentException(("Version components are out of range: " + major + "." + minor + "." + patch).toString());
    }

    @Override
    public final int compareTo(Object o) {
        // A non-Version argument throws ClassCastException, and null throws NullPointerException
        // naming other.
        Version other = (Version) o;
        Intrinsics.checkNotNullParameter(other, "other");
        // encoded stays between 0 and 16777215, so the subtraction cannot overflow. Example:
        // 1.9.24 against 1.10.0 gives 67864 - 68096 = -232, so 1.9.24 sorts first.
        return this.encoded - other.encoded;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Version) && this.encoded == ((Version) other).encoded;
    }

    @Override
    public final int hashCode() {
        return this.encoded;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
