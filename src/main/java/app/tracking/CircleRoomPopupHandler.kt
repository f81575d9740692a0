/*
 * Builds one of two callbacks, picked by constructor and stored in type. Type 0 writes JSON: it
 * copies a circle room's id and creator into a JsonObject and tags it as a POP record, and
 * QuestionListLogger hands it to SendProps.addValue. Type 1 lays out the top menu of a
 * PmTopMenuBottomSheet. It appends messages to the sheet's menuItems, then creates the sheet's
 * adapter, a one-row flexbox layout and padding on rvItems. It submits menuItems to the adapter
 * last, so the items must be in place before that submit.
 */
package app.tracking

import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.binding.ListSectionBinding
import com.android.billingclient.api.a_2
import com.google.gson.JsonObject
import app.chat.ChatMessageWrapper
import app.circle.sheet.PmTopMenuBottomSheet
import app.circle.pm.PrivateMessageAdapter2
import app.bottomsheet.CircleCallbacks
import app.stream.HandlerProvider
import app.util.AppUtils
import app.callback.BooleanCallback
import kotlin.jvm.internal.Lambda

class CircleRoomPopupHandler : Lambda<Any>, BooleanCallback {
    val count: Int
    /**
     * Holds a CircleRoomInfoResponseData for type 0 or a PmTopMenuBottomSheet for type 1; the type
     * 1 cast is non-null, so a null sheet makes that branch throw.
     */
    val payload: Any?
    val type: Int

    constructor(circlesRoomData: CircleRoomInfoResponseData?, roomCount: Int) : super(1) {
        this.type = 0
        this.payload = circlesRoomData
        this.count = roomCount
    }

    constructor(roomCount: Int, adapter: PmTopMenuBottomSheet?) : super(1) {
        this.type = 1
        this.count = roomCount
        this.payload = adapter
    }

    override fun invoke(jsonObject: Any?): Any {
        var i = 0
        when (type) {
            0 -> {
                val json = jsonObject as JsonObject?
                val circlesRoomData = payload as CircleRoomInfoResponseData?
                if (circlesRoomData != null) {
                    json?.addProperty("id", circlesRoomData.id)
                    json?.addProperty("starUserId", circlesRoomData.creatorId)
                }
                // status is written even when the room data is null; in QuestionListLogger, count
                // carries the viewer count.
                json?.addProperty("status", this.count)
                json?.addProperty("type", "POP")
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val chatMessageWrappers = jsonObject as ArrayList<ChatMessageWrapper>
                val pmTopMenuBottomSheet = payload as PmTopMenuBottomSheet
                // Fill every slot that fits the width, padding with placeholder items
                val i2 = (this.count - a_2.b(1, 26).toInt()) / a_2.b(1, 82).toInt()
                // i2 is truncated by integer division, and if it is 0 or less nothing is added.
                // Example: i2 = 5 with three wrappers appends those three and then two
                // placeholders. Items are appended to menuItems without clearing it first.
                while (i < i2) {
                    if (chatMessageWrappers.size > i) {
                        pmTopMenuBottomSheet.menuItems.add(chatMessageWrappers.get(i))
                    } else {
                        val chatMessageWrapper = ChatMessageWrapper()
                        chatMessageWrapper.isPlaceholder = true
                        pmTopMenuBottomSheet.menuItems.add(chatMessageWrapper)
                    }
                    i++
                }
                // A new adapter replaces the old one on every type 1 call, and it is built only
                // after menuItems is filled.
                pmTopMenuBottomSheet.pmHelper = PrivateMessageAdapter2(pmTopMenuBottomSheet, true, CircleCallbacks(pmTopMenuBottomSheet, 6))
                val flexboxLayoutManager = FlexboxLayoutManager(pmTopMenuBottomSheet.context)
                // Centred, row direction, one line.
                flexboxLayoutManager.justifyContent = JustifyContent.CENTER
                flexboxLayoutManager.flexDirection = FlexDirection.ROW
                flexboxLayoutManager.maxLine = 1
                // The same value goes to applyRecyclerPadding in the third and seventh places;
                // what those places mean is set by AppUtils.
                val dpToPx = AppUtils.dpToPx(6)
                val appBinding = pmTopMenuBottomSheet.getBinding() as ListSectionBinding
                AppUtils.applyRecyclerPadding(
                    appBinding.rvItems,
                    0,
                    0,
                    dpToPx,
                    0,
                    0,
                    0,
                    dpToPx,
                    0,
                    0,
                    0,
                    0,
                    0
                )
                appBinding.rvItems.setLayoutManager(flexboxLayoutManager)
                appBinding.rvItems.setAdapter(pmTopMenuBottomSheet.pmHelper)
                // With no item animator, submitted items appear without RecyclerView change
                // animations.
                appBinding.rvItems.setItemAnimator(null)
                @Suppress("UNCHECKED_CAST")
                pmTopMenuBottomSheet.pmHelper?.submitMessages(pmTopMenuBottomSheet.menuItems as ArrayList<ChatMessageWrapper>, HandlerProvider.PROVIDER_17)
                return Unit
            }
        }
    }
}
