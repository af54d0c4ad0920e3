package image.lifecycle

/** The outcome of an image request: Coil's result. */
typealias ImageResult = coil.request.ImageResult
