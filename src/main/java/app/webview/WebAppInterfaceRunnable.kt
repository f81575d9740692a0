/*
 * Wraps a call to one of three WebAppInterface handlers so that it can be posted as a Runnable.
 */
package app.webview

import com.elrivan.bstage.browser.ui.webview.WebAppInterface
import kotlin.jvm.internal.Ref

/**
 * Runs one of [WebAppInterface]'s handlers, picked by [methodIndex], with the shared [value].
 */
internal class WebAppInterfaceRunnable(
    private val value: Ref.ObjectRef<Any?>,
    private val webApp: WebAppInterface,
    private val methodIndex: Int
) : Runnable {
    /**
     * This constructor picks index 0, which is sendPayload. Any index other than 0 or 1 runs
     * shareText.
     */
    constructor(webApp: WebAppInterface, value: Ref.ObjectRef<Any?>) : this(value, webApp, 0)

    override fun run() {
        when (methodIndex) {
            0 -> WebAppInterface.sendPayload(webApp, value)
            1 -> WebAppInterface.finishToHome(webApp, value)
            else -> WebAppInterface.shareText(webApp, value)
        }
    }
}
