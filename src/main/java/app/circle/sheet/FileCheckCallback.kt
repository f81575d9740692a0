/*
 * A no-op callback that accepts a file and two flags and ignores all three.
 */
package app.circle.sheet

import java.io.File

object FileCheckCallback : (File, Boolean, Boolean) -> Unit {
    override fun invoke(file: File, firstFlag: Boolean, secondFlag: Boolean) = Unit
}
