package com.sendbird.live

/**
 * A null bound means no limit on that side. The private constructor forces use of the factories,
 * so at least one bound is always set.
 */
class Range private constructor(internal val lowerBound: Long? = null, internal val upperBound: Long? = null) {
    companion object {
        /**
         * Returns range with the greater than or equal to `lowerBound`.
         */
        @JvmStatic
        fun greaterThanOrEqualTo(lowerBound: Long): Range {
            return Range(lowerBound)
        }

        /**
         * Returns range with the less than or equal to `upperBound`.
         */
        @JvmStatic
        fun lessThanOrEqualTo(upperBound: Long): Range {
            // The lower bound stays null, so the range is open below.
            return Range(null, upperBound)
        }

        /**
         * Returns range with the greater than or equal to `lowerBound` and the less than or equal to `upperBound`.
         */
        @JvmStatic
        fun range(lowerBound: Long, upperBound: Long): Range {
            return Range(lowerBound, upperBound)
        }
    }
}
