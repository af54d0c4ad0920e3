/*
 * Lazily splits sequence.walletSerials into index ranges between the matches found by
 * sequence.getNextMatch, starting from ledgerFilters clamped into the input's bounds. hasNext and
 * next share a one-item lookahead: nextState -1 makes them call calcNext, 1 means a range is
 * ready, and 0 means iteration is over. After the tail range, nextSearchIndex becomes -1, so the
 * following calcNext ends the iteration.
 */
package app.util5

import app.ranges.ClosedIntRange
import app.util3.CommonUtils

class DelimitedRangeIterator(
    private val sequence: ArtCanvas,
) : Iterator<ClosedIntRange> {
    private var nextValue: ClosedIntRange? = null
    private var nextState: Int =
        -1 // -1 for unknown, 0 for done, 1 for continue
    private var currentStartIndex: Int =
        CommonUtils.coerceInInt(sequence.ledgerFilters, 0, sequence.walletSerials.length)
    private var nextSearchIndex: Int = currentStartIndex
    private var counter: Int = 0

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextValue = null
        } else {
            val withdrawFilters = sequence.withdrawFilters
            // A positive withdrawFilters caps how many ranges are produced. For example, with a
            // cap of 2 on "a,b,c", the second call sees counter 2 and returns currentStartIndex 2
            // through lastIndex 4 as the final range.
            if (withdrawFilters > 0 && ++counter >= withdrawFilters || nextSearchIndex > sequence.walletSerials.length) {
                nextValue = ClosedIntRange(currentStartIndex, sequence.walletSerials.lastIndex, 1)
                nextSearchIndex = -1
            } else {
                val match = sequence.getNextMatch(sequence.walletSerials, nextSearchIndex)
                if (match == null) {
                    nextValue = ClosedIntRange(currentStartIndex, sequence.walletSerials.lastIndex, 1)
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    nextValue = CommonUtils.createIntRange(currentStartIndex, index)
                    currentStartIndex = index + length
                    // An empty match would leave the search in place forever, so the search moves
                    // one char past it.
                    nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                }
            }
            nextState = 1
        }
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) {
            calcNext()
        }
        return nextState == 1
    }

    override fun next(): ClosedIntRange {
        if (nextState == -1) {
            calcNext()
        }
        if (nextState == 0) throw NoSuchElementException()
        val result = nextValue as ClosedIntRange
        nextValue = null
        nextState = -1
        return result
    }
}
