package io.trtc.tuikit.atomicxcore.api.view

/**
 * Built-in layout templates for CallCoreView.
 *
 * Selects the visual arrangement of participant video tiles.
 *
 * Example:
 * ```kotlin
 * // Use PIP layout for small-window picture-in-picture mode
 * callCoreView.setLayoutTemplate(CallLayoutTemplate.Pip)
 *
 * // Switch back to grid layout
 * callCoreView.setLayoutTemplate(CallLayoutTemplate.Grid)
 * ```
 *
 * @see CallCoreView
 */
enum class CallLayoutTemplate(val value: Int) {
    Float(0),
    Grid(1),
    Pip(2);

    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): CallLayoutTemplate {
            // An unknown integer yields Grid, so parse never returns null. For example, parse(2)
            // is Pip and parse(7) is Grid.
            return valueMap[value] ?: Grid
        }
    }
}
