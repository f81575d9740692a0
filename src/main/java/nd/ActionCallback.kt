package nd

/** A home tutorial page tapped: open its url, in the external browser when it asks for that. */
fun interface ActionCallback {
    fun onAction(useExternalBrowser: Boolean, url: String?, ad: Boolean, adid: String?)
}
