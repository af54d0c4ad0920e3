/*
 * Carries the payload of a custom message: a required data string plus optional description and
 * extension text. Its string form, equality and hashing each cover the same three fields, so they
 * agree with each other.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomMessagePayload(
    var customData: String,
    var description: String? = null,
    var extensionInfo: String? = null
    ) : MessagePayload() {
    override fun toString(): String {
        return "CustomMessagePayload(customData=$customData, description=$description, extensionInfo=$extensionInfo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomMessagePayload) return false

        if (customData != other.customData) return false
        if (description != other.description) return false
        if (extensionInfo != other.extensionInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // customData has no default and cannot be null, so it seeds the hash directly, while the
        // two optional fields each add 0 when null.
        var result = customData.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (extensionInfo?.hashCode() ?: 0)
        return result
    }
}
