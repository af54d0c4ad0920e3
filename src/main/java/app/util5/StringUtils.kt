package app.util5

/**
 * String slicing and searching helpers in the argument orders their callers use: trimming,
 * cutting to a length, prefixes and suffixes of a given size, substrings around a delimiter,
 * index searches and line splitting.
 */
object StringUtils {
    @JvmStatic fun trim(s: CharSequence): CharSequence = s.trim()
    @JvmStatic fun trimmed(s: CharSequence): CharSequence = s.trim()
    @JvmStatic fun trimEnd(s: String, c: Char): String = s.trimEnd(c)
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    @JvmStatic fun contains(s: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = s.contains(other, ignoreCase)
    @JvmStatic fun contains(s: CharSequence, c: Char): Boolean = s.contains(c)
    @JvmStatic fun startsWith(s: String?, prefix: String, ignoreCase: Boolean): Boolean =
        s != null && s.startsWith(prefix, ignoreCase)
    /** True when [s] ends with [suffix] (the suffix comes first). */
    @JvmStatic fun endsWith(suffix: CharSequence, s: CharSequence?): Boolean = s != null && s.endsWith(suffix)
    @JvmStatic fun endsWith(s: CharSequence?, c: Char): Boolean = s != null && s.endsWith(c)

    /** [s] cut to at most [maxLength] characters. */
    @JvmStatic fun truncate(maxLength: Int, s: CharSequence): String = s.toString().take(maxLength)
    @JvmStatic fun takeFirst(n: Int, s: String): String = s.take(n)
    @JvmStatic fun takeLastFour(s: String): String = s.takeLast(4)
    @JvmStatic fun tail(s: String): String = s.takeLast(4)
    /** The short form of a user id shown after a name prefix: its last four characters. */
    @JvmStatic fun toDisplayId(userId: String?): String = userId.orEmpty().takeLast(4)
    @JvmStatic fun userIdSuffix(userId: String?): String = toDisplayId(userId)

    @JvmStatic fun substringBefore(s: String, c: Char): String = s.substringBefore(c)
    @JvmStatic fun substringAfter(s: String, delimiter: String, missing: String): String = s.substringAfter(delimiter, missing)
    @JvmStatic fun substringAfter(c: Char, s: String, missing: String): String = s.substringAfter(c, missing)

    @JvmStatic fun indexOf(s: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int): Int =
        s.indexOf(other, startIndex, ignoreCase)
    @JvmStatic fun indexOf(s: CharSequence, c: Char, startIndex: Int, ignoreCase: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int): Int =
        s.indexOf(c, startIndex, ignoreCase)
    @JvmStatic fun indexOf(@Suppress("UNUSED_PARAMETER") mask: Int, s: CharSequence, other: String): Int = s.indexOf(other)
    @JvmStatic fun indexOfAny(s: CharSequence, chars: CharArray, startIndex: Int, ignoreCase: Boolean): Int =
        s.indexOfAny(chars, startIndex, ignoreCase)
    @JvmStatic fun regionMatches(
        thisString: CharSequence, thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean,
    ): Boolean = thisString.regionMatches(thisOffset, other, otherOffset, length, ignoreCase)

    @JvmStatic fun split(s: CharSequence, delimiters: CharArray): List<String> = s.split(*delimiters)
    @JvmStatic fun lines(s: CharSequence): Sequence<String> = s.lineSequence()
    @JvmStatic fun lineSequence(s: CharSequence): Sequence<String> = s.lineSequence()
    @JvmStatic fun join(s: String, suffix: String): String = s + suffix
}
