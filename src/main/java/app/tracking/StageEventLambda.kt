package app.tracking

import app.util.PrefKeys
import com.elrivan.bstage.browser.network.log.SendProps
import com.google.gson.JsonObject
import reflection.kfunction.SchemaBuilder
import reflection.kfunction.SchemaTypes

// kind picks the behaviour: 0 and 2 fill JSON params, 1 and 3 log events, all others define a schema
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

    // The cast follows kind, so a wrong argument type throws. Null is accepted for kinds 0 to 3,
    // but for any other kind the non-null SchemaBuilder cast throws on null.
    override fun invoke(arg: Any?) {
        when(kind) {
            0, 2 -> fillParams(arg as JsonObject?)
            1, 3 -> logEvent(arg as SendProps?)
            else -> defineSchema(arg as SchemaBuilder)
        }
    }

    // Through invoke, kinds 0 to 3 never reach this. Negative kinds and kinds above 8 take the
    // else branch.
    val defineSchema: SchemaBuilder.() -> Unit
        get() = {
            when(kind) {
                4 -> {
                    param(first, SchemaTypes.secondary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary,
                            SchemaTypes.primary,
                            SchemaTypes.primary)
                    result(
                            first,
                            SchemaTypes.primary)
                }

                5 -> {
                    param(first,
                            SchemaTypes.secondary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary)
                    result(
                            first,
                            SchemaTypes.secondary)
                }
                6 -> {
                    param(first,
                            SchemaTypes.secondary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary,
                            SchemaTypes.primary)
                    result(
                            first,
                            SchemaTypes.primary)
                }
                7 -> {
                    param(first,
                            SchemaTypes.secondary)
                    // Kind 7 is the only kind that declares first twice, first as secondary and
                    // then as tertiary.
                    param(first,
                            SchemaTypes.tertiary)
                    param(second,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary,
                            SchemaTypes.tertiary,
                            SchemaTypes.primary)
                    result(
                            first,
                            SchemaTypes.primary)
                }
                // Kind 8 and the default declare one param and put the two-type result on second,
                // not first.
                8 -> {
                    param(first, SchemaTypes.tertiary)
                    result(second,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary)
                }
                else -> {
                    param(first, SchemaTypes.primary)
                    result(
                            second,
                            SchemaTypes.secondary,
                            SchemaTypes.tertiary)
                }
            }
        }
}
