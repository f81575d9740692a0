/*
 * Serves as one long-press listener for several lists: type picks the branch, and target and
 * multiColumnFlag are cast to whatever that branch needs, usually an adapter and its row holder.
 * Most branches look up the row's item at the holder's binding adapter position. They pass it,
 * with an anchor view, to a callback the adapter owns: chat options, a star-chat menu, a history
 * item handler or a private-message more action. Case 0 opens a copy sheet for an answer, and the
 * default branch starts a bookmark drag. Only the default branch returns true; every other branch
 * leaves the long press unconsumed.
 */
package app.circle2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.elrivan.bstage.browser.network.data.CircleHistoryItem;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.CircleActivity;
import com.elrivan.bstage.browser.ui.circle.data.ChatData;
import com.elrivan.bstage.browser.ui.circle.data.FireStoreAskData;

import app.bottomsheet.HistoryMessageCopySheet;
import app.circle.pm.MessageViewHolder;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;
import app.home.BookMarkAdapter;
import app.home.BookMarkViewHolder;
import app.home.LayoutManagerHolder;
import app.listeners.DispatchListener;

public final class CircleItemLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick; 0 to 6 have their own branches and any other value takes
     * the bookmark drag.
     */
    public final int type;
    /**
     * Cast per branch: the answer data for case 0, otherwise the adapter whose list and callbacks
     * are used.
     */
    public final Object target;
    /**
     * Cast per branch: the activity for case 0, otherwise the row holder whose position picks the
     * item; it is filled from the constructor's lastPosition argument.
     */
    public final Object multiColumnFlag;
    
    /**
     * The argument classes must match what the chosen type casts to, or the first long press fails
     * with ClassCastException.
     */
    public CircleItemLongClickListener(int type, Object target, Object lastPosition) {
        this.type = type;
        this.target = target;
        this.multiColumnFlag = lastPosition;
    }
    
    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                FireStoreAskData fireStoreAskData = (FireStoreAskData)target;
                CircleActivity circleActivity = (CircleActivity)multiColumnFlag;
                int maxColumns = CircleActivity.maxEmoticonColumns;
                com.google.gson.internal.a_2.n(circleActivity, "this$0");
                // An empty answer shows no sheet and gives no haptic feedback, yet the press still
                // goes unconsumed.
                if (fireStoreAskData.getAnswer().getAnswerMessage().length() > 0) {
                    HistoryMessageCopySheet sheet = new HistoryMessageCopySheet();
                    String answerMessage = fireStoreAskData.getAnswer().getAnswerMessage();
                    com.google.gson.internal.a_2.n(answerMessage, "<set-?>");
                    sheet.setMessageText(answerMessage);
                    FragmentManager fragmentManager = circleActivity.getSupportFragmentManager();
                    com.google.gson.internal.a_2.m(fragmentManager, "getSupportFragmentManager(...)");
                    // The text is set before show so the sheet has it; the sheet goes on the
                    // activity's fragment manager under the tag circle_menu.
                    sheet.show(fragmentManager, "circle_menu");
                    // 16: HapticFeedbackConstants.CONFIRM
                    view.performHapticFeedback(16);
                }
                return false;
            }
            case 1: {
                ChatAdapter chatAdapter = (ChatAdapter)target;
                BaseItemViewHolder holder = (BaseItemViewHolder)multiColumnFlag;
                int baseViewType = BaseItemViewHolder.DEFAULT_TYPE;
                com.google.gson.internal.a_2.n(chatAdapter, "this$0");
                com.google.gson.internal.a_2.n(holder, "this$1");
                // The binding adapter position is used directly as the list index, so the holder
                // must hold a valid position when pressed.
                ChatData data = (ChatData)chatAdapter.getCurrentList().get(holder.getBindingAdapterPosition());
                // A null entry skips the options callback without any other effect.
                if (data != null) {
                    com.google.gson.internal.a_2.k(view);
                    holder.getBindingAdapterPosition();
                    // The pressed view is the anchor here, whereas case 2 passes the holder's
                    // binding.x instead.
                    chatAdapter.onProfileClick.showChatOptions(data, view);
                }
                return false;
            }
            case 2: {
                ChatAdapter chatAdapter = (ChatAdapter)target;
                ChatViewHolder chatHolder = (ChatViewHolder)multiColumnFlag;
                int chatViewType = ChatViewHolder.viewTypeChat;
                com.google.gson.internal.a_2.n(chatAdapter, "this$0");
                com.google.gson.internal.a_2.n(chatHolder, "this$1");
                ChatData item = (ChatData)chatAdapter.getCurrentList().get(chatHolder.getBindingAdapterPosition());
                if (item != null) {
                    // Same lookup as case 1, but the options are anchored on chatHolder.binding.x
                    // rather than the pressed view.
                    View root = chatHolder.binding.x;
                    com.google.gson.internal.a_2.m(root, "getRoot(...)");
                    chatHolder.getBindingAdapterPosition();
                    chatAdapter.onProfileClick.showChatOptions(item, root);
                }
                return false;
            }
            case 3: {
                CircleHistoryAdapter historyAdapter = (CircleHistoryAdapter)target;
                BaseItemViewHolder holder = (BaseItemViewHolder)multiColumnFlag;
                int baseViewType = BaseItemViewHolder.DEFAULT_TYPE;
                com.google.gson.internal.a_2.n(historyAdapter, "this$0");
                com.google.gson.internal.a_2.n(holder, "this$1");
                // The item goes to historyListener without a null test, and that listener must be
                // a DispatchListener for the cast to hold.
                CircleHistoryItem historyItem = (CircleHistoryItem) historyAdapter.getCurrentList().get(holder.getBindingAdapterPosition());
                com.google.gson.internal.a_2.m(historyItem, "access$getItem(...)");
                com.google.gson.internal.a_2.k(view);
                holder.getBindingAdapterPosition();
                ((DispatchListener)historyAdapter.historyListener).onItemClick(historyItem, view);
                return false;
            }
            case 4: {
                CircleHistoryAdapter adapter = (CircleHistoryAdapter)target;
                CircleChatViewHolder holder = (CircleChatViewHolder)multiColumnFlag;
                int baseType = CircleChatViewHolder.BASE_TYPE;
                com.google.gson.internal.a_2.n(adapter, "this$0");
                com.google.gson.internal.a_2.n(holder, "this$1");
                CircleHistoryItem historyItem = (CircleHistoryItem)adapter.getCurrentList().get(holder.getBindingAdapterPosition());
                com.google.gson.internal.a_2.m(historyItem, "access$getItem(...)");
                // Same dispatch as case 3, with the holder's binding.x as the anchor instead of
                // the pressed view.
                View root = holder.binding.x;
                com.google.gson.internal.a_2.m(root, "getRoot(...)");
                holder.getBindingAdapterPosition();
                ((DispatchListener)adapter.historyListener).onItemClick(historyItem, root);
                return false;
            }
            case 5: {
                CircleStarChatAdapter starAdapter = (CircleStarChatAdapter)target;
                BaseItemViewHolder viewHolder = (BaseItemViewHolder)multiColumnFlag;
                int baseViewType = BaseItemViewHolder.DEFAULT_TYPE;
                com.google.gson.internal.a_2.n(starAdapter, "this$0");
                com.google.gson.internal.a_2.n(viewHolder, "this$1");
                // Star-chat rows go to the adapter's profileListener.showMenu, again skipping null
                // entries.
                ChatData chatData = (ChatData)starAdapter.getCurrentList().get(viewHolder.getBindingAdapterPosition());
                if (chatData != null) {
                    com.google.gson.internal.a_2.k(view);
                    viewHolder.getBindingAdapterPosition();
                    starAdapter.profileListener.showMenu(chatData, view);
                }
                return false;
            }
            case 6: {
                PrivateMessageAdapter pmAdapter = (PrivateMessageAdapter)target;
                MessageViewHolder msgHolder = (MessageViewHolder)multiColumnFlag;
                int defaultViewType = MessageViewHolder.DEFAULT_VIEW_TYPE;
                com.google.gson.internal.a_2.n(pmAdapter, "this$0");
                com.google.gson.internal.a_2.n(msgHolder, "this$1");
                // onMoreClick takes the view first and the item second, the reverse order of the
                // other callbacks here.
                CirclePrivateMessageItem msgItem = (CirclePrivateMessageItem)pmAdapter.getCurrentList().get(msgHolder.getBindingAdapterPosition());
                com.google.gson.internal.a_2.m(msgItem, "access$getItem(...)");
                com.google.gson.internal.a_2.k(view);
                msgHolder.getBindingAdapterPosition();
                pmAdapter.eventListener.onMoreClick(view, msgItem);
                return false;
            }
            default: {
                BookMarkAdapter bookMarkAdapter = (BookMarkAdapter)target;
                BookMarkViewHolder bookMarkViewHolder = (BookMarkViewHolder)multiColumnFlag;
                int bookMarkViewType = BookMarkViewHolder.VIEW_TYPE;
                com.google.gson.internal.a_2.n(bookMarkAdapter, "this$0");
                com.google.gson.internal.a_2.n(bookMarkViewHolder, "this$1");
                // With no listener set, the branch ends in a NullPointerException from throw null
                // instead of starting a drag.
                LayoutManagerHolder layoutManagerHolder = bookMarkAdapter.listener;
                if (layoutManagerHolder == null) {
                    com.google.gson.internal.a_2.R("dragListener");
                    throw null;
                }
                layoutManagerHolder.layoutManager.startDrag(bookMarkViewHolder);
                // Returning true consumes the long press, so the platform does no further
                // long-click handling once the drag has begun.
                return true;
            }
        }
    }
}
