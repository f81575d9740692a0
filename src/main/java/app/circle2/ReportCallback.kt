package app.circle2

import app.util.AppUtils

/** Outcome of a message report sent from the all-chat fragment's menu (kind 0). */
class ReportCallback(private val fragment: CircleChatFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(reported: Boolean) {
        AppUtils.logError("circle report = $reported", "max")
    }
}
