package app.util5;

import kotlin.text.StringsKt;

/**
 * The base of the static number parsers: the standard library's null-returning parses, which
 * NumericParser's callers also reach by these names.
 */
public abstract class ParserBase {

    public static Integer toIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Long toLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
