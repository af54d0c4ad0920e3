package app.task;

/** Appends mixed path parts to a builder in the order given. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder appendNumberAndTexts(StringBuilder builder, long number, String first, String second) {
        return builder.append(number).append(first).append(second);
    }

    public static StringBuilder appendTextsAndNumber(StringBuilder builder, String first, String second, long number) {
        return builder.append(first).append(second).append(number);
    }
}
