package app.lantaren.ui

import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt

/**
 * Sizes one of the voice room's panels in viewport units (RoomLayoutScaler: the unit is pixels per
 * design point of the room's 375-point-wide design). [kind] names the panel:
 * 0 companion panel, 1 companion talent heading, 2 fly panel, 3 gift records, 4 top bar,
 * 5 notice button, 6 room rank button, 7 barrage stream.
 * A size of WRAP/MATCH (negative) keeps the layout's own; margins are in design points.
 */
class UnitScaleAction(val unit: Float, val kind: Int) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(params: ConstraintLayout.LayoutParams) {
        val spec = SPECS.getOrNull(kind) ?: return
        if (spec[0] >= 0) params.width = px(spec[0])
        if (spec[1] >= 0) params.height = px(spec[1])
        if (spec[2] >= 0) params.topMargin = px(spec[2])
        if (spec[3] >= 0) params.bottomMargin = px(spec[3])
    }

    private fun px(points: Int): Int = (points * unit).roundToInt()

    private companion object {
        const val KEEP = -1

        /** width, height, top margin, bottom margin per kind, in design points. */
        val SPECS = arrayOf(
            intArrayOf(375, KEEP, KEEP, KEEP),
            intArrayOf(KEEP, 24, 8, KEEP),
            intArrayOf(300, 44, 4, KEEP),
            intArrayOf(32, 74, KEEP, KEEP),
            intArrayOf(KEEP, 44, KEEP, KEEP),
            intArrayOf(KEEP, 22, 8, KEEP),
            intArrayOf(KEEP, 22, 8, KEEP),
            intArrayOf(260, KEEP, KEEP, 8),
        )
    }
}
