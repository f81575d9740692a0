package app.util

/** Work that can be called off, such as an ImageDownloader's running download. */
interface Cancelable {
    fun cancel()
}
