/*
 * Supplies either an activity's default ViewModel factory or its ViewModelStore, picked by the id
 * given at construction, as a zero-argument function.
 */
package app.circle2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelSourceLambda(@JvmField val activity: ComponentActivity, @JvmField val lengthRatio: Int) : Lambda<Any>(0), Function0<Any> {
    fun getDefaultFactory(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

    fun getViewModelStore(): ViewModelStore {
        return activity.viewModelStore
    }

    // Even ids supply the factory, all others the store
    override fun invoke(): Any {
        return when(lengthRatio) {
            // Ids 4 and 12 are even but absent from this list, so they get the store.
            0, 2, 6, 8, 10, 14, 16, 18, 20, 22, 24, 26, 28 -> getDefaultFactory()
            else -> getViewModelStore()
        }
    }
}
