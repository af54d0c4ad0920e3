package intrinsics;

/**
 * String joining as the Kotlin compiler emits it for a template: a null part reads "null".
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
