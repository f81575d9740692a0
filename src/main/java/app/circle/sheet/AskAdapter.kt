/*
 * Binds ask-anything question rows into gradient card views through a ListAdapter, so what is
 * drawn is whatever list was last submitted. DiffUtil treats rows with the same id as the same
 * card and redraws them when equals reports a change. Nothing in the adapter reads the two lists
 * below. attachEndless lets a paging listener see row changes, and a tap reports the row's current
 * position.
 */
package app.circle.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.GradientCardBinding
import app.paging.EndlessScrollListener
import com.bumptech.glide.Glide
import com.elrivan.bstage.browser.network.data.AskAnythingQuestionUserInteractionResponse
import com.elrivan.bstage.kq.R

/**
 * The question cards of the ask list sheet: the cards kept from before (cardBackup) followed by
 * the pages fetched so far (cardItems). A tap hands the card's question and position to onClick.
 */
class AskAdapter(
    private val activity: FragmentActivity,
    private val onClick: (View, AskAnythingQuestionUserInteractionResponse, Int) -> Unit
) : ListAdapter<AskAnythingQuestionUserInteractionResponse, RecyclerView.ViewHolder>(Diff) {

    val cardItems = ArrayList<AskAnythingQuestionUserInteractionResponse>()
    val cardBackup = ArrayList<AskAnythingQuestionUserInteractionResponse>()

    /** Lets the listener page on as rows arrive. */
    fun attachEndless(listener: EndlessScrollListener) = registerAdapterDataObserver(listener)

    class Holder(val binding: GradientCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.sheet_circle_ask_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a Holder.
        val binding = (holder as Holder).binding
        val item = getItem(position)
        val question = item.question
        // Missing fields fall back to an empty string, so a recycled card never keeps the previous
        // row's text.
        binding.titleView.text = question?.questionMessage ?: ""
        binding.subtitleView.text = question?.questionUser?.nickname ?: ""
        // A picked question shows its status label.
        binding.descView.visibility = if (item.selected == true || question?.selected == true) View.VISIBLE else View.GONE
        // circleCrop draws the asker's avatar as a circle.
        Glide.with(activity).load(question?.questionUser?.avatarImgPath).circleCrop().into(binding.avatarView)
        // The position is read when the card is tapped rather than captured at bind time, so a
        // card moved by a later diff reports where it is now. It is RecyclerView.NO_POSITION (-1)
        // while the row is being removed.
        binding.root.setOnClickListener { onClick(it, item, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<AskAnythingQuestionUserInteractionResponse>() {
        /**
         * Rows with equal ids are one card, so an updated question is redrawn in place rather than
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: AskAnythingQuestionUserInteractionResponse, newItem: AskAnythingQuestionUserInteractionResponse) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: AskAnythingQuestionUserInteractionResponse, newItem: AskAnythingQuestionUserInteractionResponse) =
            oldItem == newItem
    }
}
