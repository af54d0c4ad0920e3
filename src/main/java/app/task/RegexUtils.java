package app.task;

import java.util.regex.Pattern;

/** Whole-input regex checks. */
public final class RegexUtils {
    private RegexUtils() {
    }

    /**
     * True when the whole input matches regex. checkName is the compiled pattern's name in the
     * caller's null-check message ("compile(...)"); Pattern.compile never gives null.
     */
    public static boolean regexMatches(String regex, String checkName, CharSequence input) {
        return Pattern.compile(regex).matcher(input).matches();
    }
}
