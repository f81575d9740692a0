/*
 * Optional live event changes; coverUrl and coverFile share one Either slot, so setting either
 * replaces the other. Null assigned to title, coverUrl or userIdsForHost is stored as empty, but
 * null coverFile clears the slot.
 */
package com.sendbird.live

import com.sendbird.live.internal.util.Either
import java.io.File

class LiveEventUpdateParams {
    var title: String? = null
        set(value) {
            field = value ?: ""
        }

    private var coverUrlOrFile: Either<String, File>? = null
    var coverFile: File?
        get() = coverUrlOrFile?.right
        set(value) {
            coverUrlOrFile = value?.let { Either.Right(it) }
        }
    var coverUrl: String?
        get() = coverUrlOrFile?.left
        set(value) {
            coverUrlOrFile = Either.Left(value ?: "")
        }
    internal fun getCoverUrlOrFile() = coverUrlOrFile

    var userIdsForHost: List<String>? = null
        set(value) {
            field = value ?: emptyList()
        }
}
