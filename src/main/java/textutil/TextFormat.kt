package textutil

/** Text clean-up for messages built from several resource strings. */
object TextFormat {
    /** Trims the text and folds every run of white space into one space. */
    @JvmStatic
    fun normalize(text: String): String = text.trim().replace(Regex("\\s+"), " ")
}
