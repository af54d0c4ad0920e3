/*
 * Wraps the standard string checks so that a null input gives a fixed answer instead of throwing.
 * Most of the names are aliases of isBlank, isEmpty or each other. The equality helpers do not
 * agree on case or null: isEqual and equalsIgnoreCase ignore case, equalsNullSafe treats two nulls
 * as equal, and isSameId does not. The replace overloads differ only in their argument order.
 */
package app.util5

/**
 * Null-tolerant string checks and replacements that the Java and Kotlin callers share: blank and
 * empty tests, equality, prefix/suffix/containment with an ignore-case flag, and replacing.
 */
object StringUtils2 {
    @JvmStatic fun isBlank(s: CharSequence?): Boolean = s == null || s.isBlank()
    @JvmStatic fun y(s: CharSequence?): Boolean = isBlank(s)
    @JvmStatic fun isBlankString(s: CharSequence?): Boolean = isBlank(s)
    @JvmStatic fun isNullOrBlank(s: CharSequence?): Boolean = isBlank(s)
    @JvmStatic fun isValid(s: CharSequence?): Boolean = !isBlank(s)
    @JvmStatic fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
    @JvmStatic fun isEmptyText(s: CharSequence?): Boolean = isEmpty(s)
    @JvmStatic fun isEmptyString(s: CharSequence?): Boolean = isEmpty(s)
    @JvmStatic fun isNullOrEmpty(s: CharSequence?): Boolean = isEmpty(s)

    /**
     * This compares text contents across CharSequence types. A StringBuilder holding "ab" equals
     * the String "ab", and two nulls are equal.
     */
    @JvmStatic fun textEquals(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()
    /**
     * Despite its name this ignores case, so "ABC" equals "abc". Two nulls are also equal.
     */
    @JvmStatic fun isEqual(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
    @JvmStatic fun equalsNullSafe(a: String?, b: String?): Boolean = a == b
    /**
     * Unlike equalsNullSafe, two null ids are not the same id, so (null, null) gives false.
     */
    @JvmStatic fun isSameId(a: String?, b: String?): Boolean = a != null && a == b
    @JvmStatic fun equalsIgnoreCase(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)

    /**
     * A null string never matches, even when the prefix is empty.
     */
    @JvmStatic fun startsWith(s: String?, prefix: String, ignoreCase: Boolean): Boolean =
        s != null && s.startsWith(prefix, ignoreCase)
    @JvmStatic fun endsWith(s: String?, suffix: String, ignoreCase: Boolean): Boolean =
        s != null && s.endsWith(suffix, ignoreCase)
    @JvmStatic fun contains(s: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        s != null && s.contains(other, ignoreCase)

    /** True when [host] is [suffix] or one of its subdomains. */
    @JvmStatic fun matchesHost(host: String?, suffix: String): Boolean =
        host != null && suffix.isNotEmpty() &&
            (host.equals(suffix, ignoreCase = true) || host.endsWith(".$suffix", ignoreCase = true))

    @JvmStatic fun replace(s: String, old: String, new: String): String = s.replace(old, new)
    @JvmStatic fun replace(old: Char, s: String, new: Char): String = s.replace(old, new)
    @JvmStatic fun replaceChars(old: Char, s: String, new: Char): String = s.replace(old, new)

    @JvmStatic fun regionMatchesString(
        thisString: String, thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean,
    ): Boolean = thisString.regionMatches(thisOffset, other, otherOffset, length, ignoreCase)
}
