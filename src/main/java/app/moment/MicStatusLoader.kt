package app.moment

/**
 * The short-video list's mic status query, as its playback timer polls it: the author's current
 * room (the mic seat data itself) for the given room id.
 */
internal class MicStatusLoader(
    private val fragment: SquareVideoFragment,
) : suspend (String) -> Any? {
    override suspend fun invoke(roomId: String): Any? = fragment.queryMicStatus(roomId)
}
