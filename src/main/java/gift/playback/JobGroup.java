/*
 * Mutable batch of gift events sharing an expiry; closed marks that they were released.
 */
package gift.playback;

import java.util.ArrayList;

public final class JobGroup {

    public final long expiresAt;

    public final ArrayList events = new ArrayList();

    public boolean closed;

    public JobGroup(long expiresAt) {
        super();
        this.expiresAt = expiresAt;
    }
}
