/*
 * Holds a single zero constant, DEFAULT_VALUE, on a FullScreenSheet subclass.
 */
package app.bottomsheet

class DialogDefaults : FullScreenSheet() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
