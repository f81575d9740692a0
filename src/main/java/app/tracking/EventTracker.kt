package app.tracking

import com.android.billingclient.api.a_2
import com.elrivan.bstage.browser.network.log.SendData
import com.elrivan.bstage.browser.ui.webview.model.WebStageInfo

/**
 * The analytics role of the shrunk build's outlined event helpers: a click event on a target for a
 * service, and the debug log of a message with a value. The callers name the same helper in
 * several ways; every name does the same work.
 */
object EventTracker {

    /** Makes [data] a click on [to] for [service] and returns it. */
    @JvmStatic
    fun withEvent(data: SendData, to: String?, service: String): SendData =
        data.setTypeClick().setTo(to).setService(service)

    @JvmStatic fun withTarget(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun track(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun createEvent(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun newEvent(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun applyEvent(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun setEvent(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun buildEvent(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun branchWrapper(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun begin(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun build(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun event(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun setAction(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun click(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun clickLog(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun withAction(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun setTarget(data: SendData, to: String?, service: String) = withEvent(data, to, service)
    @JvmStatic fun buildClickEvent(data: SendData, to: String?, service: String) = withEvent(data, to, service)

    /** Sends [data] to [path] on the URL begun with [buildUrl], as a_2.y does. */
    @JvmStatic
    fun send(url: StringBuilder, path: String?, tracker: AnalyticsTracker?, data: SendData) = a_2.y(url, path, tracker, data)

    @JvmStatic
    fun buildUrl(tracker: Any?, host: String?, separator: String): StringBuilder = a_2.p(tracker, host, separator)

    /** The stage origin of [data], as a_2.f gives it. */
    @JvmStatic
    fun resolveFrom(data: SendData, stageId: String, stage: WebStageInfo): String? = a_2.f(data, stageId, stage)

    /** Starts a log URL on [host]. */
    @JvmStatic
    fun urlBuilder(host: String?, separator: String): StringBuilder = StringBuilder().append(host).append(separator)

    /** Debug log of [message] followed by [value], under [tag]. */
    @JvmStatic
    fun log(message: String?, value: Any?, tag: String) = a_2.w(message, value, tag)

    @JvmStatic fun logValue(message: String?, value: Any?, tag: String) = log(message, value, tag)
    @JvmStatic fun logCount(message: String?, value: Any?, tag: String) = log(message, value, tag)
    @JvmStatic fun logWithInt(message: String?, value: Any?, tag: String) = log(message, value, tag)
}
