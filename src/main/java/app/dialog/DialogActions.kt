package app.dialog

/**
 * A confirm dialog's two answers as separate calls: BaseDialog reports its confirm button as
 * callback(true) and its other button as callback(false).
 */
interface DialogActions : CircleClickCallback {
    fun onDelete()

    fun onCancel()

    override fun callback(data: Boolean) = if (data) onDelete() else onCancel()
}
