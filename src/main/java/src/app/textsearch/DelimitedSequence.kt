package app.textsearch

/**
 * The ranges of [input] between delimiters, from [startIndex], at most [limit] of them (0: no
 * limit); [getNextMatch] gives the index and length of the next delimiter at or after an index.
 */
internal class DelimitedSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = DelimitedRangeIterator(this)
}
