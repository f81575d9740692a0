package app.circle2

import app.callback.BooleanCallback
import app.circle.sheet.NicknameSettingSheet
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Kinds 0 and 1 call a file callback. Any other kind, 2 from the sheet constructor, reports to the
 * sheet's onDismiss.
 */
class FileActionCallback private constructor(
    private val kind: Int,
    private val payload: Any,
    private val target: Any,
    private val flag: Boolean,
) : BooleanCallback {

    constructor(sheet: NicknameSettingSheet, flag: Boolean, nickname: String) : this(2, sheet, nickname, flag)

    /**
     * kind must be 0 or 1, and callback must take 3 or 4 arguments to match, otherwise the cast in
     * invoke throws.
     */
    constructor(callback: Function<*>, file: File, flag: Boolean, kind: Int) : this(kind, callback, file, flag)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val data = payload as (File, Boolean, Boolean) -> Unit
                data.invoke(target as File, flag, true)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val data = payload as (File, Boolean, Boolean, Boolean) -> Unit
                // Only kind 1 forwards p1, as the fourth argument. The third argument is always
                // true.
                data.invoke(target as File, flag, true, p1 as Boolean)
            }
            else -> {
                val data = payload as NicknameSettingSheet
                // The sheet's result handler gets the switch state and the nickname that was saved.
                data.onDismiss.invoke(flag, target as String)
            }
        }
        return Unit
    }
}
