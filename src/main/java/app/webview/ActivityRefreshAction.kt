package app.webview

/** The confirm buttons of the circle error notices on a stage page: they only close. */
object ActivityRefreshAction {
    @JvmField val ERROR_CONFIRM: (Boolean) -> Unit = {}
    @JvmField val BLOCKED_CONFIRM: (Boolean) -> Unit = {}
    @JvmField val CLOSED_CONFIRM: (Boolean) -> Unit = {}
    @JvmField val HOST_DISCONNECTED_CONFIRM: (Boolean) -> Unit = {}
}
