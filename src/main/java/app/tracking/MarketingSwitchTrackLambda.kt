/*
 * Builds a marketing-switch log event in two roles chosen by mode. Any mode other than 0 fills
 * SendProps and attaches a new instance of this class with mode 0. When that instance is invoked
 * with a JsonObject, it writes the enabled flag as "status".
 */
package app.tracking

import app.callback.BooleanCallback

import com.elrivan.bstage.browser.network.log.SendProps
import com.google.gson.JsonObject

class MarketingSwitchTrackLambda(
    private val enabled: Boolean,
    private val mode: Int,
) : BooleanCallback {
    override operator fun invoke(prop: Any?) : Any? {
        when (mode) {
            0 -> {
                (prop as JsonObject?)?.let {
                    // The status is stored as a JSON boolean, not a string.
                    it.addProperty("status", enabled)
                }
            }
            else -> {
                (prop as SendProps?)?.apply {
                    setSection("menu")
                    setScreenId("S_EPA_MY_01")
                    setItem("marketingSwich")
                    // The enabled value is carried over unchanged into the mode-0 instance.
                    addValue(MarketingSwitchTrackLambda(enabled, 0))
                }
            }
        }
        return Unit
    }
}
