/*
 * Base RecyclerView holder whose constructors wire input listeners onto the root view of an item
 * binding. Each overload takes a different adapter type and installs its own mix of click,
 * long-click and gesture-touch listeners, so a subclass gets its behaviour from the adapter it
 * passes to super.
 */
package app.circle2;

import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleActionHandler;
import app.click.ClickDispatcher;
import app.util.GestureTouchListener;
import gesture.GestureListener;
import androidx.viewbinding.ViewBinding;

abstract public class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Chat adapter items get a click and a long-click listener but no touch listener.
     */
    public BaseItemViewHolder(ChatAdapter chatAdapter, ViewBinding itemViewBinding) {
        super(itemViewBinding.getRoot());
        itemViewBinding.getRoot().setOnClickListener(new ClickDispatcher(1, chatAdapter, this));
        itemViewBinding.getRoot().setOnLongClickListener(new CircleItemLongClickListener(1, chatAdapter, this));
    }

    /**
     * History items get no click listener. Instead they get a long-click listener and a touch
     * listener built from a GestureDetectorCompat, on the item's own context, together with a
     * CircleActionHandler.
     */
    public BaseItemViewHolder(CircleHistoryAdapter circleHistoryAdapter, ViewBinding itemViewBinding) {
        super(itemViewBinding.getRoot());
        itemViewBinding.getRoot().setOnLongClickListener(new CircleItemLongClickListener(3, circleHistoryAdapter, this));
        itemViewBinding.getRoot().setOnTouchListener(new GestureTouchListener(0, new androidx.core.view.GestureDetectorCompat(itemViewBinding.getRoot().getContext(), new GestureListener()),  new CircleActionHandler(12, circleHistoryAdapter, this)));
    }

    /**
     * Star-chat items get all three: click, long-click and the gesture touch listener.
     */
    public BaseItemViewHolder(CircleStarChatAdapter chatAdapter, ViewBinding itemViewBinding) {
        super(itemViewBinding.getRoot());
        itemViewBinding.getRoot().setOnClickListener(new ClickDispatcher(3, chatAdapter, this));
        itemViewBinding.getRoot().setOnLongClickListener(new CircleItemLongClickListener(5, chatAdapter, this));
        itemViewBinding.getRoot().setOnTouchListener(new GestureTouchListener(0, new androidx.core.view.GestureDetectorCompat(itemViewBinding.getRoot().getContext(), new GestureListener()),  new CircleActionHandler(15, chatAdapter, this)));
    }
}
