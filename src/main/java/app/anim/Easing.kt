package app.anim

/**
 * Frame-by-frame easing: each frame moves a drawn value part of the way toward its target, so it
 * settles smoothly instead of jumping (the seat sound wave's level, for one).
 */
object Easing {
    /**
     * Returns [base] moved by [factor] of the distance from [current] to [target]. With base equal
     * to current, a factor of 0.22 covers 22% of the gap each frame: 0 toward 1 gives 0.22, then
     * 0.39, and so on.
     */
    @JvmStatic
    fun step(target: Float, current: Float, factor: Float, base: Float): Float = base + (target - current) * factor
}
