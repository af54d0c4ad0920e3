package hex;

/** Hex digit values for app.util4.CommonUtils.decodeHex. */
public final class HexUtils {
    private HexUtils() {}

    /** The value of one hex digit (0-9, a-f, A-F); any other character throws. */
    public static int digitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
