package app.click

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A MixedItemAdapter row: its adapter and the row's binding (circle filter, background colour and terms rows). */
class DownloadTaskBase<B : ViewDataBinding>(@JvmField val owner: MixedItemAdapter, @JvmField val binding: B) :
    RecyclerView.ViewHolder(binding.root)
