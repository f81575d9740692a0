package com.sendbird.android.internal.utils

internal enum class Size {
    BYTE, KILOBYTE, MEGABYTE;

    /**
     * Converts the size of a file from [Size] to [BYTE].
     *
     * @param size The size of the file to be converted.
     * @return The size of the file in bytes.
     */
    internal fun toByte(size: Long): Long {
        var size = size
        // Each MEGABYTE step multiplies by 1024, so 2 becomes 2097152.
        when (this) {
            KILOBYTE -> size *= 1024
            MEGABYTE -> {
                size *= 1024;size *= 1024
            }

            BYTE -> Unit
        }
        return size
    }


    /**
     * Converts the size of a file from [Size] to [KILOBYTE].
     *
     * @param size The size of the file to be converted.
     * @return The size of the file in kilobytes.
     */
    internal fun toKiloByte(size: Long): Long {
        var size = size
        when (this) {
            // Integer division truncates: 1500 bytes gives 1, and under 1024 gives 0.
            BYTE -> size /= 1024
            MEGABYTE -> size *= 1024
            KILOBYTE -> {
            }
        }
        return size
    }


    /**
     * Converts the size of a file from [Size] to [MEGABYTE].
     *
     * @param size The size of the file to be converted.
     * @return The size of the file in megabytes.
     */
    internal fun toMegaByte(size: Long): Long {
        var size = size
        when (this) {
            // 2047 kilobytes gives 1, since the remainder is dropped.
            KILOBYTE -> size /= 1024
            // 3000000 bytes gives 2; anything below 1048576 gives 0.
            BYTE -> size /= (1024 * 1024)
            MEGABYTE -> {
            }
        }
        return size
    }
}
