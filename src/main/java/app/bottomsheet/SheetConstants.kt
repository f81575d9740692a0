/*
 * Subclasses FullScreenSheet and adds only a companion constant DEFAULT_VALUE of 0.
 */
package app.bottomsheet

class SheetConstants : FullScreenSheet() {

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
