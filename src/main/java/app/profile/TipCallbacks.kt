package app.profile

/** Callbacks of the profile pages' tip dialogs. */
object TipCallbacks {
    /** The relatives tip's "know it" button: the dialog closes itself, nothing else is done. */
    val confirm: () -> Unit = {}
}
