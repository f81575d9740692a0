package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.log.SendProps
import com.google.gson.JsonObject

// kind picks the behaviour: 0 and 2 fill JSON params, 1 and 3 log events
class StageEventLambda
    (private val first: String?,
     private val second: String?,
     private val kind: Int): (Any?)-> Unit {

    // Every kind other than 0 writes stage and url, so kind 2, which logEvent nests for kind 3,
    // lands in the else branch.
    val fillParams: (JsonObject?) -> Unit
        get() = {
            when(kind) {
                0 -> {
                    it?.addProperty("id", first)
                    it?.addProperty("name", second)
                }
                else -> {
                    it?.addProperty("stage", first)
                    it?.addProperty("url", second)
                }
            }
        }

    // Kinds other than 1 and 3 leave props untouched.
    val logEvent: (SendProps?) -> Unit
        get() = {
            when(kind) {
                // Kind 1 nests a kind-0 instance as the payload, so the same first and second
                // become id and name.
                1 -> with(it) {
                    this?.section = "favorite"
                    this?.screenId = "A_HM"
                    this?.item = "stage"
                    this?.addValue(StageEventLambda(first, second, 0))
                }
                // Kind 3 sets no section and nests a kind-2 instance, so first and second become
                // stage and url.
                3 -> with(it) {
                    this?.screenId = "A_HM"
                    this?.item = PrefKeys.universalLinkKey
                    this?.addValue(StageEventLambda(first, second, 2))
                }
                else -> {  }
            }
        }

    // The cast follows kind, so a wrong argument type throws. (The shrinker's other kinds, a
    // kotlin-reflect signature schema, stand in StageSchemaLambda.)
    override fun invoke(arg: Any?) {
        when(kind) {
            0, 2 -> fillParams(arg as JsonObject?)
            1, 3 -> logEvent(arg as SendProps?)
        }
    }
}
