package video

/** Settings of a verification video recording: frames per second of the encoded stream. */
class EncoderConfig(@JvmField val frameRate: Int = 30)
