/*
 * Describes issued upload credentials: per-upload items plus a shared object prefix and
 * expiration.
 */
package com.brinobex.voice.core.network

data class StsTokenDto(
    val items: List<StsUploadItem> = emptyList(),
    val objectPrefix: String = "",
    val maxSizeMb: Int = DEFAULT_MAX_SIZE_MB,
    val expiration: String = "",
) {
    companion object {
        /**
         * Megabyte size limit used when maxSizeMb is not given.
         */
        const val DEFAULT_MAX_SIZE_MB = 20
    }
}
