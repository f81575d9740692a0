package app.dialog

/** Receives a BaseDialog's answer: true for its positive button, false for cancel. */
interface CircleClickCallback {
    fun callback(data: Boolean)
}
