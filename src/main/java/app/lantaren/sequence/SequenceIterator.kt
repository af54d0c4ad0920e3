/*
 * Walks either a generated chain or a window of another sequence, choosing the path on each call
 * by kind. For kind 0, index tracks the state: -2 before the first value, -1 when the next value
 * is still to be computed, 1 when current holds a ready value, and 0 once the generator has
 * returned null. For kind 1, current holds the inner iterator and index counts the inner elements
 * consumed so far.
 */
package app.lantaren.sequence

/**
 * Iterator serving two kinds of sequences: a generated sequence (kind 0), where each element is
 * derived from the previous one until null is produced, and a sub-range of another sequence (kind 1).
 */
@Suppress("UNCHECKED_CAST")
class SequenceIterator<T> : Iterator<T> {

    val kind: Int
    val source: Sequence<*>
    var index: Int = 0
    var current: Any? = null

    constructor(source: SubSequence<*>) {
        kind = 1
        this.source = source
        current = source.sequence.iterator()
    }

    fun computeNext() {
        val generator = source as GeneratorSequence<*>
        // Index -2 means no value exists yet, so the initial-value function runs; otherwise the
        // previous element is passed to the next-value function.
        val next = when (index) {
            -2 -> (generator.getInitialValue as () -> Any?).invoke()
            else -> (generator.getNextValue as (Any) -> Any?).invoke(current!!)
        }
        current = next
        index = if (next == null) 0 else 1
    }

    override fun next(): T {
        when (kind) {
            0 -> {
                if (index < 0) computeNext()
                if (index == 0) throw java.util.NoSuchElementException()
                val result = current as T
                index = -1  // Will require calling computeNext
                return result
            }
            else -> {
                // Skips ahead to startIndex on first use; with startIndex 2 and endIndex 4,
                // elements 0 and 1 are discarded and elements 2 and 3 are returned.
                while (index < (source as SubSequence<*>).startIndex && (current as Iterator<*>).hasNext()) {
                    (current as Iterator<*>).next()
                    index++
                }

                if (index >= (source as SubSequence<*>).endIndex) {
                    throw java.util.NoSuchElementException()
                }
                index++
                return (current as Iterator<*>).next() as T
            }
        }
    }

    override fun hasNext(): Boolean {
        when (kind) {
            0 -> {
                if (index < 0) computeNext()
                return index == 1
            }
            else -> {
                while (index < (source as SubSequence<*>).startIndex && (current as Iterator<*>).hasNext()) {
                    (current as Iterator<*>).next()
                    index++
                }

                return index < (source as SubSequence<*>).endIndex && (current as Iterator<*>).hasNext()
            }
        }
    }

    constructor(source: GeneratorSequence<*>) {
        kind = 0
        this.source = source
        index = -2
    }
}
