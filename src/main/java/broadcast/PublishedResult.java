/*
 * Wraps a successful publish together with its FlyCurrentDto. Equality, hashCode and toString all
 * depend only on that DTO, so two results are equal exactly when their DTOs are equal.
 */
package broadcast;

import com.brinobex.voice.core.network.FlyCurrentDto;
import kotlin.jvm.internal.Intrinsics;

public final class PublishedResult implements BroadcastResult {
    public final FlyCurrentDto current;

    public PublishedResult(FlyCurrentDto current) {
        this.current = current;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublishedResult)) {
            return false;
        }
        PublishedResult that = (PublishedResult) other;
        if (!Intrinsics.areEqual(current, that.current)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: it hashes the single field that equals compares.
        return current.hashCode();
    }

    @Override
    public String toString() {
        return "Published(current=" + current + ")";
    }
}
