package stats

/** Takes the app's statistic events: a category, the event's name and its detail (AppUtils' cipher failures). */
fun interface StatsLogger {
    fun log(category: String, event: String, detail: String)
}
