package app.guide

import android.content.ComponentName

/**
 * What one check for an unexpected page found: whether it counts as unexpected, the top activity it
 * saw, how many checks ran and for how long, and the page type the rules gave it ("other" when
 * nothing matched).
 */
data class FailureInfo(
    @JvmField val unexpected: Boolean,
    @JvmField val component: ComponentName?,
    @JvmField val detectCount: Int,
    @JvmField val detectDurationMs: Long,
    @JvmField val pageType: String,
)
