/*
 * Binds one private message row. The sender header (avatar, name, time) and the date divider are
 * shown or hidden by comparing the message with the item after it in the adapter. Margins, texts,
 * handlers and colors are then set. Pending bindings run at the end so the view shows the new data
 * at once.
 */
package app.circle.pm

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter

import app.binding.PrivateMessageBinding
import app.circle.CircleActionHandler
import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem
import com.bumptech.glide.Glide
import java.util.Locale
import app.util.Logger2
import app.view.ViewUtils
import app.util.AppUtils

/**
 * 私信消息通用 ViewHolder
 */
class PrivateMessageViewHolder3(
	val adapter: PrivateMessageAdapter,
	val binding: PrivateMessageBinding,
) : MessageViewHolder(adapter, binding) {

	/**
	 * i must be the adapter position of listener, because its neighbours are read at i + 1 and i -
	 * 1.
	 */
	fun bind(i: Int, listener: CirclePrivateMessageItem) {
		binding.setLifecycleOwner(adapter.context)

		binding.mMessage = listener

		val statusModel = adapter.statusModel
		binding.mStatusModel = statusModel
		binding.invalidateAll()

		// The left content is visible only when the sender id differs from myId, so a message with
		// no user also shows it unless myId is null too.
		binding.layoutContentLeft.visibility =
			if (adapter.statusModel.myId != listener.user?.id) View.VISIBLE else View.GONE

		val showHeader: Boolean

		// With three items, positions 0 and 1 compare with their next item, position 2 is last and
		// always shows the header and date, and any position outside the list shows neither.
		when {
			// 情况1：这不是列表中的最后一条消息
			adapter.itemCount > i + 1 -> {
				val nextItem = adapter.getItemAt(i + 1)

				// 与下一条消息的发送者不同，或分组时间不同 -> 显示头像
				showHeader =
					nextItem.user?.id != listener.user?.id || Logger2.timeGroupKey(AppUtils.parseIsoDateToMillis(nextItem.writtenAt ?: ""), Locale.getDefault()) != Logger2.timeGroupKey(AppUtils.parseIsoDateToMillis(listener.writtenAt ?: ""), Locale.getDefault())

				// 与下一条消息的日期不同 -> 显示日期分割线
				val showDateDivider =
					Logger2.dateKey(AppUtils.parseIsoDateToMillis(nextItem.writtenAt ?: "")) != Logger2.dateKey(AppUtils.parseIsoDateToMillis(listener.writtenAt ?: ""))

				// The divider shows when the next message has another dateKey, for example this
				// message late one day and the next early the following day.
				binding.layoutDate.visibility =
					if (showDateDivider) View.VISIBLE else View.GONE
				binding.textDate.visibility =
					if (showDateDivider) View.VISIBLE else View.GONE
			}
			// 情况2：最后一条消息
			adapter.itemCount > i && i == adapter.itemCount - 1 -> {
				binding.layoutDate.visibility = View.VISIBLE
				binding.textDate.visibility = View.VISIBLE
				showHeader = true
			}
			// 其他情况
			else -> {
				binding.layoutDate.visibility = View.GONE
				binding.textDate.visibility = View.GONE
				showHeader = false
			}
		}

		if (i - 1 >= 0) {
			val olderItem = adapter.getItemAt(i - 1)
			// 比较结果未被使用
			val isSameTimeGroup =
				(olderItem.user?.id == listener.user?.id && Logger2.timeGroupKey(AppUtils.parseIsoDateToMillis(olderItem.writtenAt ?: ""), Locale.getDefault()) == Logger2.timeGroupKey(AppUtils.parseIsoDateToMillis(listener.writtenAt ?: ""), Locale.getDefault()))
		}

		// The avatar and its click listener are set only on header rows; a recycled row without a
		// header keeps its old listener, but the image is hidden below.
		if (showHeader) {
			Glide.with(adapter.context).load(listener.user?.avatarImgPath).into(binding.imgStarProfile)

			binding.imgStarProfile.setOnClickListener(ItemClickListener(1, listener, adapter))
		}

		binding.imgStarProfile.visibility =
			if (showHeader) View.VISIBLE else View.GONE
		binding.layoutStarName.visibility =
			if (showHeader) View.VISIBLE else View.GONE
		binding.textTime.visibility =
			if (showHeader) View.VISIBLE else View.GONE

		binding.textTime.text = Logger2.formatTime(AppUtils.parseIsoDateToMillis(listener.writtenAt ?: ""), Locale.getDefault())

		// Header rows get a 16dp top margin on the avatar, and other rows get none.
		val iViewLayoutParams = binding.imgStarProfile.layoutParams as ConstraintLayout.LayoutParams
		iViewLayoutParams.setMargins(iViewLayoutParams.leftMargin, if (showHeader) AppUtils.dpToPx(16) else 0, iViewLayoutParams.rightMargin, iViewLayoutParams.bottomMargin)
		binding.imgStarProfile.layoutParams = iViewLayoutParams

		binding.textView.text = adapter.buildSenderName(listener)

		binding.textDate.text = Logger2.formatDate(AppUtils.parseIsoDateToMillis(listener.writtenAt ?: ""), Locale.getDefault())

		adapter.bindThreadLayout(binding.layoutThread, i, listener)

		// Rows without a header indent the bubble 48dp from the left, and header rows use no left
		// margin.
		val iViewLayoutParams2 = binding.layoutPop.layoutParams as ConstraintLayout.LayoutParams
		iViewLayoutParams2.setMargins(if (showHeader) 0 else AppUtils.dpToPx(48), 0, 0, 0)
		binding.layoutPop.layoutParams = iViewLayoutParams2

		ViewUtils.attachAction(binding.layoutPop, CircleActionHandler(21, adapter, this))

		adapter.bindReadReceipt(binding.layoutRead, listener)

		binding.textView.setTextColor(adapter.nameColor)
		binding.iconView.imageTintList = ColorStateList.valueOf(adapter.nameColor)
		binding.textTime.setTextColor(adapter.quaternaryTextColor)
		binding.textDate.setTextColor(adapter.tertiaryTextColor)

		binding.executePendingBindings()
	}

	companion object {
		const val ZERO = 0
	}
}
