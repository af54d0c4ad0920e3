package app.permission

/** What a permission request is for; each asks for its own set of runtime permissions. */
enum class ImageSource {
    CAMERA,
    GALLERY_IMAGES,
    GALLERY_VIDEOS,
    GALLERY_BOTH,
    NOTIFICATIONS,
    MICROPHONE;

    companion object {
        /** The camera, under the name the real-name pages use. */
        @JvmField
        val Camera = CAMERA
    }
}
