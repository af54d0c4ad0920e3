package strings;

/** Log text helpers. */
public final class StringConcat {
    private StringConcat() {
    }

    /** The prefix followed by the value, e.g. "sendGameCustomCommandCallback:42". */
    public static String withPrefix(long value, String prefix) {
        return prefix + value;
    }

    /** The three parts in order, e.g. a message around a name. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
