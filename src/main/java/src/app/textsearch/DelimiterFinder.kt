/*
 * Finds the next delimiter occurrence in a character sequence and returns its start index and
 * length as a pair, or null when there is none. With variant 0, delimiters is a CharArray and any
 * one character matches with length 1. Otherwise it is a List<String>, and the earliest position
 * wins, with list order breaking ties there. For variants 0 and 1, invoke exposes findMatch as a
 * two-argument function. For any other variant, invoke instead adds a CoroutineContext element to
 * a context.
 */
package app.textsearch

import kotlin.Pair as FileResult
import kotlin.coroutines.CoroutineContext

internal class DelimiterFinder(val delimiters: Any?, val ignoreCase: Boolean, val variant: Int) :
    Function2<Any?, Any?, Any?> {

    fun findMatch(startIndex: Int, sequence: CharSequence): FileResult<Int, Int>? {
        when (variant) {
            0 -> {
                // indexOfAny applies the start index and ignoreCase, and a hit is always one
                // character long.
                val index: Int = sequence.indexOfAny(delimiters as CharArray, startIndex, ignoreCase)

                return if (index >= 0)
                    FileResult(index, 1)
                else
                    null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val delimiterList = delimiters as List<String>

                // A lone case-sensitive delimiter uses plain indexOf; for example "ab" in "xxab"
                // from 0 gives (2, 2).
                if (!ignoreCase && delimiterList.size == 1) {
                    val delimiter = delimiterList.single()

                    val index: Int = sequence.indexOf(delimiter, startIndex)

                    return if (index < 0)
                        null
                    else
                        FileResult(index, delimiter.length)
                }

                // A negative start is raised to 0, and the range includes sequence.length, where
                // only an empty delimiter can match.
                val indices = (if (startIndex < 0) 0 else startIndex)..sequence.length

                if (sequence is String) {
                    for (currentIndex in indices) {
                        // At each position, list order decides: for delimiters ["a", "ab"] and
                        // text "ab", position 0 returns length 1, not 2.
                        val matchedDelimiter = delimiterList.firstOrNull { delimiter: String ->
                            delimiter.regionMatches(
                                0,
                                sequence,
                                currentIndex,
                                delimiter.length,
                                ignoreCase
                            )
                        }
                        if (matchedDelimiter != null)
                            return FileResult(currentIndex, matchedDelimiter.length)
                    }
                } else {
                    // Runs the same scan for any other CharSequence.
                    for (currentIndex in indices) {
                        val matchedDelimiter = delimiterList.firstOrNull { delimiter: String ->
                            delimiter.regionMatches(
                                0,
                                sequence,
                                currentIndex,
                                delimiter.length,
                                ignoreCase
                            )
                        }
                        if (matchedDelimiter != null)
                            return FileResult(currentIndex, matchedDelimiter.length)
                    }
                }
                // Returns null when no position matched, which includes an empty delimiter list.
                return null
            }
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? = when (variant) {
        // The text comes first and the start index second, the reverse of findMatch's parameter
        // order.
        0, 1 -> findMatch((second as Number).toInt(), first as CharSequence)
        else -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
    }
}
