/*
 * Immutable pair of display strings, the remaining-time text and the deadline text, which
 * DressValidityParser builds. Equality and hash use both strings.
 */
package app.profile;

import app.gift.video.PlatformUtils;
import kotlin.jvm.internal.Intrinsics;

import java.time.ZoneId;

public final class DressValidity {
    /**
     * Zone in which DressValidityParser reads the zone-less server times. It is resolved once,
     * when the class loads.
     */
    public static final ZoneId DEFAULT_ZONE = PlatformUtils.getChinaZoneId();

    public final String remaining;
    public final String deadline;

    /**
     * Both texts are required, and a null for either makes checkNotNullParameter throw before
     * anything is stored.
     */
    public DressValidity(String remaining, String deadline) {
        Intrinsics.checkNotNullParameter(remaining, "remaining");
        Intrinsics.checkNotNullParameter(deadline, "deadline");
        this.remaining = remaining;
        this.deadline = deadline;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DressValidity)) return false;
        DressValidity other = (DressValidity) o;
        if (!Intrinsics.areEqual(remaining, other.remaining)) return false;
        if (!Intrinsics.areEqual(deadline, other.deadline)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = remaining.hashCode();
        result = 31 * result + deadline.hashCode();
        return result;
    }

    @Override public String toString() {
        return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("DressValidity(remaining=").append(remaining)
                .append(", deadline="), deadline, ")");
    }
}
