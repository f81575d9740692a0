/*
 * Supplies the host activity's default view-model creation extras; requireActivity throws if the
 * fragment is detached.
 */
package app.circle.sheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasProvider(private val fragment: Fragment, private val type: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras

}
