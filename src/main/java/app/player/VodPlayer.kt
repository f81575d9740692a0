package app.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import java.util.UUID

/** The VOD player: the app's ExoPlayer (DASH through its default media source factory). */
typealias VodPlayer = MediaPlayer

/** Builds the [VodPlayer] of a context. */
@Suppress("DEPRECATION")
class VodPlayerBuilder(private val context: Context) {
    fun build(): VodPlayer = MediaPlayer(SimpleExoPlayer.Builder(context))
}

/** The DRM schemes a VOD can use. */
object DrmSchemes {
    @JvmField
    val DEFAULT_SCHEME: UUID = C.WIDEVINE_UUID
}

/**
 * A media item's DRM: scheme, license server and the headers of each license request; the second
 * form takes them from a session's settings.
 */
class DrmConfiguration(val scheme: UUID) {
    var licenseUri: Uri? = null
    var headers: Map<String, String> = emptyMap()

    constructor(session: DrmSessionConfig) : this(session.config.scheme) {
        licenseUri = session.config.licenseUri
        headers = session.config.headers
    }

    fun build(): MediaItem.DrmConfiguration =
        MediaItem.DrmConfiguration.Builder(scheme).setLicenseUri(licenseUri).setLicenseRequestHeaders(headers).build()
}

/** The DRM settings a playback session is opened with. */
class DrmSessionConfig(val config: DrmConfiguration)

/** Builds a [MediaItem] from a URI and, when set, its DRM. */
class MediaItemBuilder {
    var uri: Uri? = null
    var drmConfiguration: DrmConfiguration? = null

    fun build(): MediaItem = MediaItem.Builder().setUri(uri).setDrmConfiguration(drmConfiguration?.build()).build()
}
