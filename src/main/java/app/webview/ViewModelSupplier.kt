package app.webview

import androidx.activity.ComponentActivity

/**
 * - mode 0: returns the activity's default ViewModelProvider factory
 * - otherwise: returns the activity's ViewModelStore
 */
class ViewModelSupplier(
    private val activity: ComponentActivity,
    private val mode: Int
) : Function0<Any> {

    /**
     * The return type is Any, so callers must cast to the factory or the store, matching the mode
     * they passed.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            else -> activity.viewModelStore
        }
    }
}
