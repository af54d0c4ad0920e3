/*
 * Fetches the hot anchor list through roomApi, throwing with the server's message on a nonzero
 * code and failing when the data is null.
 */
package app.home

internal class HotAnchorFetcher(
	private val presenter: SocialLandingFragment,
) {
	suspend fun fetch(): List<com.brinobex.voice.core.network.HotAnchorDto> {
		val envelope = presenter.appContainer.roomApi.hotAnchors()
		if(envelope.code != 0) error(envelope.msg)
		return checkNotNull(envelope.data)
	}
}
