package io.trtc.tuikit.atomicxcore.api.room

/**
 * Room status.
 */
enum class RoomStatus(val value: Int) {
  /** Scheduled room (not yet started). */
  SCHEDULED(1),

  /** Room is running (currently active). */
  RUNNING(2);

  companion object {
    private val valueMap = entries.associateBy(RoomStatus::value)

    /**
     * Any code other than 1 or 2 parses as SCHEDULED, never as RUNNING.
     */
    @JvmStatic
    fun parse(value: Int): RoomStatus = valueMap[value] ?: SCHEDULED
  }
}
