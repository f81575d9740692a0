/*
 * Supplies a ViewModelProvider.Factory as a zero-argument function. It resolves an owner from the
 * lazy value and uses that owner's default factory when it has one. Otherwise it falls back to the
 * fragment's own default factory.
 */
package app.bottomsheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import lazy.LazyValue
import viewmodels.ViewModelOwners

class FragmentDefaultFactoryLambda(
    val fragment: Fragment,
    val owner: LazyValue,
    val index: Int,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    // Every index resolves the factory the same way.
    fun createFactory(): ViewModelProvider.Factory {
        val storeOwner = ViewModelOwners.ownerOf(owner)
        val factoryOwner: HasDefaultViewModelProviderFactory? =
            if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
        val factory = factoryOwner?.defaultViewModelProviderFactory
        // Falls back when the resolved owner has no default-factory support or reports none, so
        // invoke always yields a non-null factory.
        if (factoryOwner == null || factory == null) {
            return fragment.defaultViewModelProviderFactory
        }
        return factory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return createFactory()
    }
}
