/*
 * Maps the two keyword-combining modes to their integer codes and back.
 */
package io.trtc.tuikit.atomicxcore.api.search

enum class KeywordListMatchMode(private val value: Int) {
    OR(0),
    AND(1);

    fun getValue(): Int = value

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Any code without an entry falls back to OR rather than failing, so parse(5) returns OR.
         */
        @JvmStatic
        internal fun parse(value: Int): KeywordListMatchMode = valueMap[value] ?: OR
    }
}
