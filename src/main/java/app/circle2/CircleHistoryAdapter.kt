/*
 * Backs a RecyclerView list of circle history rows with a ListAdapter that diffs snapshots. Loaded
 * rows live in items, and each change rebuilds a fresh snapshot of items followed by pendingItems
 * and hands it to submitList, so rows are changed through submitItems, removeItem or updateItem. A
 * row whose id is "lastPop" gets its own view type and a fixed message layout, while other rows
 * are bound by CircleChatViewHolder. The companion's buildTitle composes a row title from the
 * adapter's creator and draws its label as a pill.
 */
package app.circle2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageBaseBinding
import app.binding.ProfileDetailBaseBinding
import app.callback.BooleanCallback
import app.callback.FileCallback
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.browser.network.data.FirebaseConfigAskGradientResponseData
import com.elrivan.bstage.kq.R
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import app.context.BrowserUtils
import app.util.AppUtils
import app.util.PillSpan

class CircleHistoryAdapter(
    @JvmField val activity: FragmentActivity,
    private val creator: CircleRoomInfoResponseData.Creator?,
    @JvmField val historyListener: HistoryRowListener?,
    val onItemClick: BooleanCallback,
    @JvmField val onItemDelete: FileCallback?
) : ListAdapter<CircleHistoryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private val pendingItems: ArrayList<CircleHistoryItem> = ArrayList()
    private val items = ArrayList<CircleHistoryItem>()
    /**
     * Gradient list parsed as JSON from the remote config key ask_card_bg_gradient; if parsing
     * throws, yields null (so the !! throws) or the cast to ArrayList fails, the catch leaves an
     * empty list.
     */
    var gradients: ArrayList<*> = try {
        Gson().fromJson(
            Firebase.remoteConfig.getString("ask_card_bg_gradient"),
            FirebaseConfigAskGradientResponseData::class.java
        )!! as ArrayList<*>
    } catch (t: Throwable) {
        ArrayList<Any>()
    }

    /**
     * Appends a page of rows and commits a new snapshot; an empty list changes nothing and never
     * calls commitCallback. Once the diff is applied the callback gets true and the inserted range
     * is counted from the end: with 10 loaded rows, no pending rows and a page of 5, items grows
     * to 15 and the range starts at 15 - 5 = 10 with count 5.
     */
    fun submitItems(list: List<CircleHistoryItem>, commitCallback: BooleanCallback?) {
        if (list.isNotEmpty()) {
            items.addAll(list)
            // items + pendingItems builds a new list each time; ListAdapter ignores a submit of
            // the same list instance, so passing items itself would skip the diff.
            submitList(items + pendingItems) {
                commitCallback?.invoke(true)
                notifyItemRangeInserted(
                    (items + pendingItems).size - list.size, list.size
                )
            }
        }
    }

    /** Drops the loaded row at position (the private-message history's removal); the list is resubmitted. */
    fun removeItem(position: Int) {
        // Out-of-range positions are ignored; the position indexes items, which leads every
        // submitted snapshot.
        if (position in items.indices) {
            items.removeAt(position)
            submitList(items + pendingItems)
        }
    }

    /**
     * Replaces the first loaded row with the same id and rebinds it after the new snapshot
     * commits; a null item does nothing, and an unmatched id still resubmits but notifies no
     * change.
     */
    fun updateItem(item: CircleHistoryItem?) {
        item?.let {
            var position = -1
            for ((i, existing) in items.withIndex()) {
                if (existing.id == item.id) {
                    position = i
                    items[i] = item
                    break
                }
            }

            submitList(items + pendingItems) {
                if (position != -1) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * The "lastPop" row maps to view type 666, which onCreateViewHolder inflates with the message
     * layout; every other row is type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).id == "lastPop") {
            666
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CircleChatViewHolder -> holder.bindMessage(position, getItem(position))

            is ChatHistoryViewHolder -> with(holder.binding) {
                messageText.text = root.context.getString(R.string.p00288)
            }
        }
    }

    /**
     * Types 0 to 3 and any unknown type all build a CircleChatViewHolder over the profile layout;
     * only 666 yields ChatHistoryViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0, 1 -> {
                val binding = ProfileDetailBaseBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return CircleChatViewHolder(this, binding)
            }

            2, 3 -> {
                val binding = ProfileDetailBaseBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return CircleChatViewHolder(this, binding)
            }

            666 -> {
                val binding = MessageBaseBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ChatHistoryViewHolder(this, binding)
            }

            else -> {
                val binding = ProfileDetailBaseBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return CircleChatViewHolder(this, binding)
            }
        }

    }

    companion object {
        private val DIFF_CALLBACK = MessageDiffCallback<CircleHistoryItem>(1)

        /**
         * When the item's creatorId equals the adapter creator's id (both null also counts as
         * equal), the title is the creator's nickname, or the p00302 string if the nickname is
         * null or empty or the status is DEACTIVATED. Otherwise it is the p00282 label, a space
         * and the display name from AppUtils.
         */
        fun buildTitle(
            adapter: CircleHistoryAdapter, item: CircleHistoryItem
        ): SpannableStringBuilder {
            val context = adapter.activity
            val isCreator = adapter.creator?.id == item.creatorId
            val titleTmp = if (isCreator) {
                val creator = item.creator
                val nickname = creator?.nickname
                val status = creator?.status
                val title = if (nickname.isNullOrEmpty() || status == "DEACTIVATED") {
                    context.getString(R.string.p00302)
                } else {
                    nickname
                }
                title
            } else {
                val specialText = context.getString(R.string.p00282)
                val title = "${specialText} ${
                    AppUtils.getCreatorDisplayName(
                        context, item.creator
                    )
                }"
                title
            }
            val spannableTitle = SpannableStringBuilder(titleTmp)
            // Only the label-prefixed title gets the pill. The label opens the string, so indexOf
            // finds it at 0: a 4-character label gives the span 0 to 4, leaving the space and name
            // unstyled. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the pill.
            if (!isCreator) {
                val specialText = context.getString(R.string.p00282)
                val startIndex = titleTmp.indexOf(specialText)
                val endIndex = startIndex + specialText.length
                if (startIndex != -1) {
                    // Draw the label as a pill
                    val pillSpan = PillSpan(
                        BrowserUtils.getAppContext().getColor(R.color.always_lightgrey030_a),
                        BrowserUtils.getAppContext().getColor(R.color.light_mode_text_tertiary_a),
                        AppUtils.getTenDpInPixels(BrowserUtils.getAppContext()).toFloat(),
                        AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 4.0),
                        AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 1.0),
                        AppUtils.scaleDpToPx(BrowserUtils.getAppContext(), 10.0).toFloat()
                    )
                    spannableTitle.setSpan(
                        pillSpan,
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return spannableTitle
        }
    }
}
