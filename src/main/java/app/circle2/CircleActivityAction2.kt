/*
 * Result callback for CircleActivity. Type 0 ends any active live and may switch to chat. Any
 * other type applies an Ask Anything user summary.
 */
package app.circle2

import com.elrivan.bstage.browser.network.data.AskAnythingUserSummaryResponse
import com.elrivan.bstage.browser.ui.circle.CircleActivity

class CircleActivityAction2(
    private val activity: CircleActivity,
    private val finishFlag: Boolean,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // type 0 はライブ状態の更新、それ以外はサマリーの反映
        when (type) {
            0 -> {
                // Any exception from stopLive is swallowed, so switchToChat still runs when
                // finishFlag is set.
                if (activity.isLiveActive) {
                    try {
                        activity.chatView?.stopLive()
                    } catch (e: Exception) {
                    }
                }

                if (finishFlag) {
                    activity.switchToChat(true)
                }
            }

            else -> {
                // Null data does nothing, and non-null data of another type throws on this cast.
                // The summary is applied with the inverse of finishFlag.
                val response = data as AskAnythingUserSummaryResponse?
                if (response != null) {
                    activity.applyAskAnythingUserSummary(response, !finishFlag)
                }
            }
        }
    }
}
