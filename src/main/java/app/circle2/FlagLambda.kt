/*
 * FlagLambda is a single Function1 class whose behaviour is chosen by the int it is built with.
 * invoke mostly just casts its argument to the type that id expects, so a value of the wrong type
 * throws, and then returns Unit; id 23 instead returns a PmTipFragment bound to the sheet it
 * receives. The companion holds one shared instance for each id from 0 to 29, plus named aliases
 * for some of them.
 */
package app.circle2

import app.bottomsheet.DismissibleSheet
import app.circle.sheet.PmTipFragment
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.elrivan.bstage.browser.ui.circle.data.FileMessageData
import kotlin.jvm.internal.Lambda

/**
 * The 1 passed to Lambda is the arity, matching Function1.
 */
class FlagLambda(@JvmField val barrierDirection: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    // Each case only checks the argument type, except 23 which builds a fragment for the bottom sheet
    override fun invoke(value: Any?): Any {
        // Ids not listed below (0, 2 to 6, 15 to 21, 27 to 29) fall to the final branch and need a
        // non-null Boolean.
        when(barrierDirection) {
            // These ids accept any value, null included.
            1, 25, 26 -> {}
            // Nullable casts, so null passes but a non-Boolean value throws.
            7, 8, 9, 10, 12, 13 -> value as Boolean?
            11 -> value as String?
            14 -> (value as Number).toInt()
            22 -> value as FileMessageData?
            23 -> {
                val bottomSheet = value as DismissibleSheet
                // The fragment's callback closes the very sheet passed in here.
                return PmTipFragment { bottomSheet.dismiss() }
            }
            24 -> value as CirclePrivateMessageItem
            else -> value as Boolean
        }
        return Unit
    }

    companion object {
        // Singleton instances, one per case of invoke
        @JvmField val LAMBDA_0: FlagLambda = FlagLambda(0)
        @JvmField val LAMBDA_1: FlagLambda = FlagLambda(1)
        @JvmField val LAMBDA_2: FlagLambda = FlagLambda(2)
        @JvmField val LAMBDA_3: FlagLambda = FlagLambda(3)
        @JvmField val LAMBDA_4: FlagLambda = FlagLambda(4)
        @JvmField val LAMBDA_5: FlagLambda = FlagLambda(5)
        @JvmField val LAMBDA_6: FlagLambda = FlagLambda(6)
        @JvmField val LAMBDA_7: FlagLambda = FlagLambda(7)
        @JvmField val LAMBDA_8: FlagLambda = FlagLambda(8)
        @JvmField val LAMBDA_9: FlagLambda = FlagLambda(9)
        @JvmField val LAMBDA_10: FlagLambda = FlagLambda(10)
        @JvmField val LAMBDA_11: FlagLambda = FlagLambda(11)
        @JvmField val LAMBDA_12: FlagLambda = FlagLambda(12)
        @JvmField val LAMBDA_13: FlagLambda = FlagLambda(13)
        @JvmField val LAMBDA_14: FlagLambda = FlagLambda(14)
        @JvmField val LAMBDA_15: FlagLambda = FlagLambda(15)
        @JvmField val LAMBDA_16: FlagLambda = FlagLambda(16)
        @JvmField val LAMBDA_17: FlagLambda = FlagLambda(17)
        @JvmField val LAMBDA_18: FlagLambda = FlagLambda(18)
        @JvmField val LAMBDA_19: FlagLambda = FlagLambda(19)
        @JvmField val LAMBDA_20: FlagLambda = FlagLambda(20)
        @JvmField val LAMBDA_21: FlagLambda = FlagLambda(21)
        @JvmField val LAMBDA_22: FlagLambda = FlagLambda(22)
        @JvmField val LAMBDA_23: FlagLambda = FlagLambda(23)
        @JvmField val LAMBDA_24: FlagLambda = FlagLambda(24)
        @JvmField val LAMBDA_25: FlagLambda = FlagLambda(25)
        @JvmField val LAMBDA_26: FlagLambda = FlagLambda(26)
        @JvmField val LAMBDA_27: FlagLambda = FlagLambda(27)
        @JvmField val LAMBDA_28: FlagLambda = FlagLambda(28)
        @JvmField val LAMBDA_29: FlagLambda = FlagLambda(29)

        /** The live host's result callbacks, by what they take: the stream start error (String?) or a success flag. */
        @JvmField val PREVIEW_STARTED: FlagLambda = LAMBDA_11
        @JvmField val START_LIVE_CALLBACK: FlagLambda = LAMBDA_7
        @JvmField val ADD_BOOKMARK_CALLBACK: FlagLambda = LAMBDA_8
        @JvmField val RESUME_ADD_BOOKMARK_CALLBACK: FlagLambda = LAMBDA_9
        @JvmField val VIDEO_TOGGLED: FlagLambda = LAMBDA_10
        @JvmField val MUTE_TOGGLED: FlagLambda = LAMBDA_12
        @JvmField val RESUMED: FlagLambda = LAMBDA_13
        /**
         * Id 0 falls to the non-null Boolean branch, so unlike the other success-flag aliases (ids
         * 7 to 10, 12 and 13, which take Boolean?), STOPPED throws when given null.
         */
        @JvmField val STOPPED: FlagLambda = LAMBDA_0
    }
}
