package app.webview

/** The kind of a file the page downloads, from its MIME type; typeName goes into the file name. */
enum class AppState(val typeName: String) {
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    UNKNOWN("file"),
}
