package app.text

/** Joins texts in order. */
object TextConcat {
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = first + second + third
}
