package app.results

/** Something holding a set of results; [allData] gives them all, or null when they are not known. */
interface ResultHolder {
    fun allData(): Collection<Any?>?
}
