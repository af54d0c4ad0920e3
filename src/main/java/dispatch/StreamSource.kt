package dispatch

/**
 * Where the anchor's video comes from while a live is being prepared
 * (AnchorPrepareManager.userState.streamSource): the camera, or the screen, for which the camera
 * is closed.
 */
enum class StreamSource { CAMERA, SCREEN }
