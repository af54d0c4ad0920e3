package app.lantaren.sequence

/**
 * The elements of [sequence] from [startIndex] up to [endIndex] (exclusive); [SequenceIterator]
 * (kind 1) walks it.
 */
class SubSequence<T>(val sequence: Sequence<T>, val startIndex: Int, val endIndex: Int) : Sequence<T> {
    override fun iterator(): Iterator<T> = SequenceIterator(this)
}

/**
 * A sequence whose first element comes from [getInitialValue] and each next one from
 * [getNextValue] applied to the previous, until one is null; [SequenceIterator] (kind 0) walks it.
 */
class GeneratorSequence<T : Any>(val getInitialValue: () -> T?, val getNextValue: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = SequenceIterator(this)
}
