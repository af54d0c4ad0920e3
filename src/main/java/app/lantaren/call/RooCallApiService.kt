package app.lantaren.call

/**
 * Receives the user id picked in the heartbeat seat picker.
 */
fun interface RooCallApiService {
    fun invoke(userId: String)
}
