package widget

/** A view that hears a click as a rotation event (ClickDispatcher kind 6): dispatchEvent(1) after its own click. */
fun interface RotationType {
    fun dispatchEvent(event: Int)
}
