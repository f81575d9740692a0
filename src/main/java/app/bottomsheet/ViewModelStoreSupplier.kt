package app.bottomsheet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.OwnerResolver

internal class ViewModelStoreSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
    // Slot index of the shared supplier; every slot resolves the same store.
    private val variant: Int
) : () -> ViewModelStore {

    /**
     * The owner is resolved on each call rather than at construction.
     */
    override fun invoke(): ViewModelStore {
        val host = OwnerResolver.resolveOwner(owner)
        return host.viewModelStore
    }
}
