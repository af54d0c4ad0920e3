package app.image.decode

/** The image types whose EXIF orientation the decoder reads. */
object ExifMimeTypes {
    val supported = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}
