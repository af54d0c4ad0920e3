package facemodel;

import java.util.UUID;

/**
 * Makes the id of one face-verification session.
 */
public final class SessionIdGenerator {
    private SessionIdGenerator() {
    }

    /** A new random id, different for every session. */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
