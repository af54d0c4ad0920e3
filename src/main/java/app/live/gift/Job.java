/*
 * Value holder for a queued playback request identified by its url, with equality, hashing and
 * text form that all treat the host as null.
 */
package app.live.gift;

import kotlin.jvm.internal.Intrinsics;

public final class Job {
    public final String url;

    public Job(String url) {
        this.url = url;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Job)) {
            return false;
        }
        Job job = (Job) o;
        // Only the url can make two jobs unequal, because the host comparison that follows
        // compares null with null.
        if (!this.url.equals(job.url)) {
            return false;
        }
        // the host is always null
        if (Intrinsics.areEqual((Object) null, (Object) null)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The 31 multiplier matches a two-field data-class hash where the null host adds 0, so
        // jobs with equal urls hash alike, as equals requires.
        return this.url.hashCode() * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Job(url=");
        sb.append(this.url);
        sb.append(", host=null)");
        return sb.toString();
    }
}
