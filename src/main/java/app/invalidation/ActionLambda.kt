/*
 * Runs one of three bodies on its single argument, chosen by kind: kinds 1, 3, 7, 8 and 11 set
 * section, screen id and item on a SendProps, kinds 2, 4, 5, 6, 9 and 10 add properties to a
 * JsonObject, and every other kind appends parameter and return entries to a SignatureBuilder. The
 * value string fills whichever slot the kind leaves open, such as the item, section, id, url or
 * signature type.
 */
package app.invalidation

import com.elrivan.bstage.browser.network.log.SendProps
import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType as PrimitiveType
import reflection.kfunction.Qualifiers
import reflection.kfunction.SignatureBuilder
import java.util.TimeZone

// The kind picks which body runs: analytics props, JSON params or a signature entry.
class ActionLambda (@JvmField val value: String?, @JvmField val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * The argument is cast to the type its kind needs, so an argument of another type throws
     * ClassCastException, and a null reaching the signature branch throws because that cast is
     * non-null.
     */
    override fun invoke(p1: Any?) {
        when(kind) {
            1, 3, 7, 8, 11 -> applyProps(p1 as SendProps?)
            2, 4, 5, 6, 9, 10 -> putParams(p1 as JsonObject?)
            else -> buildSignature(p1 as SignatureBuilder)
        }
    }

    fun applyProps(props: SendProps?) {
        // Through invoke only kind 11 reaches the fallback branch, but a direct call with any
        // other unlisted kind lands there too.
        when(kind) {
            1 -> { props?.setSection("favorite/moreMenu/bottomSheet"); props?.setScreenId("A_HM"); props?.setItem(value) }
            // Kind 3 attaches a kind-2 ActionLambda holding the same value, whose own body adds
            // that value as "id" to a JsonObject.
            3 -> { props?.setSection("termsList"); props?.setScreenId("S_EPA_LT_01"); props?.setItem("terms"); props?.addValue(ActionLambda(value, 2)) }
            7 -> { props?.setSection(value); props?.setScreenId("A_HM"); props?.setItem("searchBtn") }
            8 -> { props?.setSection("bottom"); props?.setScreenId("A_HM"); props?.setItem(value) }
            else -> { props?.setSection(value); props?.setScreenId("A_HM"); props?.setItem("notificationBtn") }
        }
    }

    fun putParams(params: JsonObject?) {
        when(kind) {
            2 -> params?.addProperty("id", value)
            4 -> {
                params?.addProperty("id", value)
                params?.addProperty("type", "CIRCLE")
                if (params != null) {
                    // Whole hours of the default zone's raw offset
                    val offset = (TimeZone.getDefault().rawOffset / 3600000L).toInt()
                    // Integer division truncates toward zero and a negative result already carries
                    // its sign, so +5:30 (19800000 ms) gives "GMT+5" and -3:30 (-12600000 ms)
                    // gives "GMT-3".
                    params.addProperty("timezone", if (offset >= 0) "GMT+$offset" else "GMT$offset")
                }
            }
            5 -> { params?.addProperty("id", value); params?.addProperty("type", "OFFLINEROOM_MESSAGE") }
            6 -> { params?.addProperty("id", value); params?.addProperty("type", "VIDEO") }
            // Kind 10 falls to the fallback and writes the same "url" property as kind 9.
            9 -> params?.addProperty("url", value)
            else -> params?.addProperty("url", value)
        }
    }

    fun buildSignature(builder: SignatureBuilder) {
        // Signature entries always carry a type string.
        val value = value as String
        // Every entry uses the same type string, and kinds differ only in how many parameter and
        // return entries they add and in their qualifiers, so 19 and 20 give equal entries, as do
        // 12 and 21, and 23 and 24.
        when(kind) {
            12 -> builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
            13 -> builder.parameter(value, Qualifiers.NOT_PLATFORM)
            14 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM); parameter(value, Qualifiers.NOT_PLATFORM) }
            15 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM); returns(value, Qualifiers.NOT_PLATFORM) }
            16 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM); parameter(value, Qualifiers.NOT_PLATFORM); returns(value, Qualifiers.NOT_PLATFORM) }
            17 -> builder.returns(value, Qualifiers.NOT_PLATFORM)
            18 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM); returnsPrimitive(PrimitiveType.BOOLEAN) }
            19 -> builder.returns(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
            20 -> builder.returns(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
            21 -> builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
            22 -> builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM)
            23 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM); parameter(value, Qualifiers.NOT_PLATFORM); returns(value, Qualifiers.NULLABLE) }
            24 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM); parameter(value, Qualifiers.NOT_PLATFORM); returns(value, Qualifiers.NULLABLE) }
            25 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM); parameter(value, Qualifiers.NOT_PLATFORM); parameter(value, Qualifiers.NOT_PLATFORM); returnsPrimitive(PrimitiveType.BOOLEAN) }
            26 -> builder.run { parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_PLATFORM) }
            27 -> builder.returns(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)
            28 -> builder.returns(value, Qualifiers.NOT_NULLABLE)
            else -> builder.parameter(value, Qualifiers.NOT_PLATFORM, Qualifiers.NOT_NULLABLE)
        }
    }
}
