/*
 * Supplies CreationExtras lazily: each call resolves the owner through OwnerResolver and returns
 * that owner's default extras.
 */
package app.bottomsheet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.OwnerResolver

internal class CreationExtrasSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
    // Slot index of the shared supplier; every slot resolves the same extras.
    private val variant: Int
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val host = OwnerResolver.resolveOwner(owner)

        val factoryHost = host as? HasDefaultViewModelProviderFactory

        // Owners that are not HasDefaultViewModelProviderFactory yield CreationExtras.Empty
        // instead of failing.
        return factoryHost?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
