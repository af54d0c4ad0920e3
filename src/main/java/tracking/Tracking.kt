package tracking

/**
 * The app's event tracker, when one is installed (analytics services are not part of this
 * build, so none is by default and events are dropped).
 */
object Tracking {
    interface Tracker {
        fun track(event: String)
    }

    @JvmStatic
    var tracker: Tracker? = null
}
