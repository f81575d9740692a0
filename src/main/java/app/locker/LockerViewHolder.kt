package app.locker

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.b2_2
import app.binding.ProfileItemBindingBase

/** One thumbnail of the private locker's grid (PrivateMessageAdapter2); locked rows show no media. */
class LockerViewHolder(
    @JvmField val fragment: Fragment,
    @JvmField val locked: Boolean,
    @JvmField val binding: ProfileItemBindingBase,
) : b2_2(binding.root)
