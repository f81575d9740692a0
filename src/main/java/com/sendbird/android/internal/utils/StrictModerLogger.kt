/*
 * Listens for StrictMode thread and VM violations. Each violation is logged as an error unless the
 * string returned by e_2.d0 for it contains one of the allowList entries.
 */
package com.sendbird.android.internal.utils

import android.os.StrictMode
import android.os.strictmode.Violation

import com.bumptech.glide.e_2
import com.sendbird.android.internal.log.Logger

@Suppress("DEPRECATION")
object StrictModerLogger : StrictMode.OnThreadViolationListener, StrictMode.OnVmViolationListener {
    private val allowList: List<String> = listOf(
        "com.android.commands.am.Instrument\$TextStatusReporter",
        "androidx.test.runner.AndroidJUnitRunner",
        "Untagged socket detected;"
    )

    override fun onThreadViolation(v: Violation) {
        val violationName = e_2.d0(v)

        // A violation is logged only when no entry is a substring of the name. For example, a name
        // containing "Untagged socket detected;" is dropped silently.
        if (allowList.none { violationName.contains(it) }) {
            Logger.e("StrictMode policy violation:", v)
        }
    }

    override fun onVmViolation(v: Violation) {
        val violationName = e_2.d0(v)

        if (allowList.none { violationName.contains(it) }) {
            Logger.e("StrictMode policy violation:", v)
        }
    }
}
