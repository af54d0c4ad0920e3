package random;

import java.security.SecureRandom;

/** The one SecureRandom that payload builders share for their random bytes. */
public final class SecureRandoms {
    public static final SecureRandom SHARED = new SecureRandom();

    private SecureRandoms() {}

    public static SecureRandom get() {
        return SHARED;
    }
}
