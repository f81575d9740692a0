package com.sendbird.live

import com.sendbird.live.internal.util.Either
import java.io.File

/**
 * This class is for creating [LiveEvent] object.
 *
 * @property userIdsForHost User IDs to be [Host] of [LiveEvent]. (Required)
 * @property title Title of [LiveEvent]. (Optional)
 * @property customItems Custom items of [LiveEvent]. (Optional)
 * @property reactionKeys Keys on emotions. (Optional)
 * @property type Type of [LiveEvent]. (Optional)
 * @property coverFile Cover image of [LiveEvent]. (Optional)
 * @property coverUrl URL of cover image of [LiveEvent]. (Optional)
 */
class LiveEventCreateParams(val userIdsForHost: List<String>) {
    var title: String = ""
    var customItems: Map<String, String> = mapOf()
    var reactionKeys: List<String> = listOf()
    var type: LiveEventType = LiveEventType.VIDEO
    /**
     * The cover is a URL or a file, never both, and the last setter called wins.
     */
    private var coverUrlOrFile: Either<String, File>? = null
    var coverFile: File?
        get() = coverUrlOrFile?.right
        set(value) {
            // Assigning null clears the cover, including a URL set through coverUrl.
            coverUrlOrFile = value?.let { Either.Right(it) }
        }
    var coverUrl: String?
        get() = coverUrlOrFile?.left
        set(value) {
            // Likewise, null here also clears a file set through coverFile.
            coverUrlOrFile = value?.let { Either.Left(it) }
        }

    internal fun getCoverUrlOrFile(): Either<String, File>? = coverUrlOrFile
}
