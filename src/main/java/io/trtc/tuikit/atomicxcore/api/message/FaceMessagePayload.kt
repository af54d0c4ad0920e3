/*
 * Holds the payload of a face message as an index plus optional data, with hand-written string
 * form, equality and hashing over both fields.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceMessagePayload(var faceIndex: Int = 0, var faceData: String? = null) : MessagePayload() {
  override fun toString(): String {
    return "FaceMessagePayload(faceIndex=$faceIndex, faceData=$faceData)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FaceMessagePayload) return false

    if (faceIndex != other.faceIndex) return false
    if (faceData != other.faceData) return false

    return true
  }

  override fun hashCode(): Int {
    // For index 1 with no data, the hash is 31 * 1 + 0 = 31.
    var result = faceIndex
    result = 31 * result + (faceData?.hashCode() ?: 0)
    return result
  }
}
