/*
 * Implements k1.d_2 and Gson's ObjectConstructor, and uses one integer `kind` to pick which
 * collection `construct` returns and which binding reference `createBindingRef` builds. `l` and
 * `p` write install results to the "ProfileInstaller" log tag. Other members either pass values
 * straight through (key listener, input connection) or rewrite a View's private flags through
 * reflection; the Field lookup is cached in the companion and shared by all instances. The
 * companion also rebuilds a SavedStateHandle from a Bundle and compares a string against a
 * pattern, ignoring one pair of enclosing parentheses.
 */
package app.compat

import android.os.Bundle
import android.os.Parcelable
import android.text.method.KeyListener
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.SavedStateHandle
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

open class CompatHelper : k1.d_2, ObjectConstructor<Any> {

    override fun l() {
        // Logs a fixed diagnostic message at debug level and does nothing else.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun p(code: Int, ex: Any?) {
        // Maps a result code to its name; codes not listed, such as 9 or 0, leave `result` empty,
        // so an empty message is logged at debug level.
        var result = ""
        when (code) {
            1 ->
                result = "RESULT_INSTALL_SUCCESS"
            2 ->
                result = "RESULT_ALREADY_INSTALLED"
            3 ->
                result = "RESULT_UNSUPPORTED_ART_VERSION"
            4 ->
                result = "RESULT_NOT_WRITABLE"
            5 ->
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 ->
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 ->
                result = "RESULT_IO_EXCEPTION"
            8 ->
                result = "RESULT_PARSE_EXCEPTION"
            10 ->
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 ->
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        // Only codes 6, 7 and 8 are logged as errors with `ex` attached; for these codes `ex` must
        // be a Throwable or null, because it is cast.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", result, ex as Throwable?)
        } else {
            Log.d("ProfileInstaller", result)
        }

    }


    open fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    open fun wrapInputConnection(connection: InputConnection?, outAttrs: EditorInfo?): InputConnection? {
        return connection
    }

    // see View.mViewFlags
    open fun setViewFlags(hintHolder: View, flags: Int) {
        // The lookup runs once per process; after it, the outcome is cached in the companion
        // fields. On failure `viewFlagsField` stays null, so later calls skip the write.
        if (!viewFlagsFieldFound) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so a missing field is not searched for again.
            viewFlagsFieldFound = true
        }
        if (viewFlagsField != null) {
            try {
                val viewFlags = viewFlagsField!!.getInt(hintHolder)
                // Clears bits 2 and 3 (0xc) of the current value, then ORs in `flags`; e.g.
                // current 0x0F with flags 0x4 gives 0x03 or 0x4 = 0x07.
                viewFlagsField!!.setInt(hintHolder, flags or (viewFlags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }
    open fun setReady(ready: Boolean) {
    }

    /**
     * Kind 6 builds an m_2 and returns its `a`; every other kind builds an l_2 (with 1 as the last
     * argument) and returns its `b`.
     */
    open fun createBindingRef(binder: ViewDataBinding, index: Int, listener: ReferenceQueue<ViewDataBinding>): androidx.databinding.o_2 {
        return when (kind) {
            6 -> androidx.databinding.m_2(binder, index, listener).a
            else -> androidx.databinding.l_2(binder, index, listener, 1).b
        }
    }

    override fun construct(): Any {
        // Kinds 0 to 7 each give a different empty map, set or deque; any other value, including
        // negatives, gives an ArrayList.
        return when(kind) {
            0 -> ConcurrentSkipListMap<Any?, Any>()
            1 -> ConcurrentHashMap<Any, Any?>()
            2 -> TreeMap<Any?, Any?>()
            3 -> LinkedHashMap<Any?, Any?>()
            4 -> LinkedTreeMap<Any, Any?>()
            5 -> TreeSet<Any>()
            6 -> LinkedHashSet<Any?>()
            7 -> ArrayDeque<Any>()
            else -> ArrayList<Any>()
        }
    }

    companion object {
        /**
         * With no saved state, copies every entry of `args` into the handle, or returns an empty
         * handle when `args` is also null; otherwise it rebuilds the handle from saved state.
         */
        @JvmStatic
        fun restoreState(savedState: Bundle?, args: Bundle?): SavedStateHandle {
            return if (savedState == null) {
                if (args == null) {
                    SavedStateHandle()
                } else {
                    val map = HashMap<String, Any?>()

                    for (key in args.keySet()) {
                        map[key] = args.get(key)
                    }

                    SavedStateHandle(map)
                }
            } else {
                // Saved state keeps keys and values as two parallel lists; entry i of "keys" pairs
                // with entry i of "values".
                val keysList: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("keys")
                val valuesList: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("values")
                // A missing list or a size mismatch throws; for keys ["a","b"] and values [1,2]
                // the result is {a=1, b=2}, in that order, and a key that isn't a String fails the
                // cast.
                if (keysList != null && valuesList != null && keysList.size == valuesList.size) {
                    val restoredState = LinkedHashMap<String, Any?>()
                    for (i in keysList.indices) {
                        val key = keysList[i] as String
                        val value = valuesList[i]
                        restoredState[key] = value
                    }

                    SavedStateHandle(restoredState)
                } else {
                    throw IllegalStateException("Invalid bundle passed as restored state".toString())
                }
            }
        }

        /**
         * True when the strings are equal, or when `current` is wrapped in one outer pair of
         * parentheses and its trimmed inside equals `pattern`; e.g. "( abc )" matches "abc", while
         * "(a)(b)" and "abc" do not.
         */
        @JvmStatic
        fun matchesPattern(current: String, pattern: String?): Boolean {
            if (current == pattern) {
                return true
            } else {
                var hasEnclosingParentheses = false
                if (current.isNotEmpty()) {
                    var nestingLevel = 0
                    var index = 0
                    while (index < current.length) {
                        val symbol = current[index]
                        // The first character must be '('; any other first character rejects at
                        // once.
                        if (index != 0 || symbol == '(') {
                            if (symbol == '(') {
                                nestingLevel += 1
                            } else if (symbol == ')') {
                                nestingLevel -= 1
                                // Depth back at zero before the last character means the opening
                                // parenthesis closed early, as in "(a)(b)" at index 2.
                                if (nestingLevel == 0 && index != current.length - 1) {
                                    return false
                                }
                            }

                            index += 1
                        } else {
                            return false
                        }
                    }

                    // Unbalanced input such as "((a)" ends at depth 1 and is rejected; an empty
                    // `current` skips the scan.
                    hasEnclosingParentheses = nestingLevel == 0
                }

                if (hasEnclosingParentheses) {
                    val dataWithoutParentheses: String = current.substring(1, current.length - 1)
                    // A null `pattern` never equals the trimmed substring, so it only matches
                    // through the equality check above.
                    return dataWithoutParentheses.trim() == pattern
                } else {
                    return false
                }
            }
        }

        /**
         * Shared across all instances; read and written only by `setViewFlags`.
         */
        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        var viewFlagsFieldFound = false
    }

    /**
     * Read on every call to `construct` and `createBindingRef`, so changing it changes what both
     * return.
     */
    @JvmField
    var kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, flags: Int) {
        // Only kind 1 is kept; every other kind becomes 0, and `flags` is not stored.
        this.kind = if (kind == 1) 1 else 0
    }

}
