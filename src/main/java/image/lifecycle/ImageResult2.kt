package image.lifecycle

/** A request that loaded its image: Coil's success result. */
typealias ImageResult2 = coil.request.SuccessResult
