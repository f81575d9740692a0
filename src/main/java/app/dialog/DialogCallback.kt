package app.dialog

/** The answers of an app-update prompt: confirm, or go to the update. */
interface DialogCallback {
    fun onConfirm()

    fun onUpdate()
}
