/*
 * Integer-coded barrage kinds; parse looks up the code, and an unknown code such as 7 yields TEXT.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

enum class BarrageType(val value: Int) {
  TEXT(0),
  CUSTOM(1);

  companion object {
    private val valueMap = entries.associateBy { it.value }

    @JvmStatic
    fun parse(value: Int): BarrageType {
      return valueMap[value] ?: TEXT
    }
  }
}
