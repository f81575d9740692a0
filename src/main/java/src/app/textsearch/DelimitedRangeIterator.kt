/*
 * Lazily walks input.input and yields the index range of each piece between delimiter matches,
 * with a last piece that runs to the end of the text. Both hasNext and next fill the upcoming
 * range on demand through calcNext. calcNext asks input.getNextMatch for an (index, length) pair
 * from nextSearchIndex. The state field caches whether a range is ready, so repeated hasNext calls
 * don't advance.
 */
package app.textsearch

internal class DelimitedRangeIterator(private val input: DelimitedSequence) :
    MutableIterator<IntRange> {

    /**
     * The start is clamped into 0..length, so an out-of-range start yields a single piece from
     * that bound.
     */
    private var currentStartIndex: Int = input.startIndex.coerceIn(0, input.input.length)
    private var nextSearchIndex = currentStartIndex
    private var nextRange: IntRange? = null

    /**
     * Counts the calcNext calls made toward input.limit.
     */
    private var counter = 0

    //        0    -> Done
    //        1    -> ready with nextRange set
    //        -1   -> unknown, next() should call calcNext()
    private var state = -1

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            state = 0
            nextRange = null
        } else {
            // With a positive limit, the limit-th piece takes the rest of the text: with limit 2,
            // the first call searches and the second returns the remainder. This branch also runs
            // once the search index has passed the end, which an empty match at the last position
            // causes.
            if (input.limit > 0 && ++counter >= input.limit || nextSearchIndex > input.input.length) {
                nextRange = currentStartIndex..input.input.lastIndex
                // A value of -1 marks that the trailing piece was produced, so the following
                // calcNext sets state 0.
                nextSearchIndex = -1
            } else {
                val match = input.getNextMatch.invoke(input.input, nextSearchIndex)

                if (match == null) {
                    nextRange = currentStartIndex..input.input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match

                    // Example: for text "a,b" and match (1, 1) from 0, this gives 0..0, and the
                    // next piece starts at 2.
                    nextRange = currentStartIndex until index
                    currentStartIndex = index + length

                    // An empty match moves the search one position further
                    val correction = if (length == 0)
                        1
                    else
                        0

                    nextSearchIndex = currentStartIndex + correction
                }
            }

            state = 1
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            calcNext()

        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1)
            calcNext()

        if (state == 0)
            throw NoSuchElementException()
        // State is 1 here, so calcNext has set nextRange.
        val answer = nextRange as IntRange

        // Clean next
        nextRange = null
        // The reset makes the following hasNext or next compute a fresh range.
        state = -1

        return answer
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
