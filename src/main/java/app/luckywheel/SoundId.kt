package app.luckywheel

import com.brinobex.voice.R

/** The lucky wheel's short sound cues, each with its raw sample and playback volume. */
enum class SoundId(@JvmField val resId: Int, @JvmField val volume: Float) {
    START(R.raw.wheel_start, 0.8f),
    TICK(R.raw.wheel_tick, 0.5f),
    LAND(R.raw.wheel_land, 0.9f),
    RARE(R.raw.wheel_rare, 1f),
    REWARD(R.raw.wheel_reward, 1f),
}
