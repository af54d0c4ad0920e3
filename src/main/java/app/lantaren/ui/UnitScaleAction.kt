package app.lantaren.ui

import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt

/**
 * One of RoomLayoutScaler's rescale steps: sizes a room view's params in viewport units ([unit]
 * pixels per unit), the view chosen by [kind]: 0 the companion panel, 1 the talent heading, 2 the
 * fly panel (300 × 94 units, as the room view first sizes it), 3 the gift records, 4 the top view,
 * 5 the notice button, 6 the room rank button, 7 the barrage stream.
 */
class UnitScaleAction(val unit: Float, val kind: Int) : (ConstraintLayout.LayoutParams) -> Unit {
    private fun px(units: Float) = (units * unit).roundToInt()

    override fun invoke(params: ConstraintLayout.LayoutParams) {
        when (kind) {
            0 -> {
                params.marginStart = px(12f)
                params.topMargin = px(8f)
            }
            1 -> params.topMargin = px(12f)
            2 -> {
                params.width = px(300f)
                params.height = px(94f)
            }
            3 -> {
                params.marginEnd = px(12f)
                params.topMargin = px(8f)
            }
            4 -> params.topMargin = px(8f)
            5 -> {
                params.height = px(24f)
                params.marginStart = px(12f)
            }
            6 -> {
                params.height = px(24f)
                params.marginStart = px(8f)
            }
            else -> {
                params.width = px(260f)
                params.marginStart = px(12f)
            }
        }
    }
}
