/*
 * Row holder that keeps its ChatAdapter and card binding and sends taps on the count text to a
 * ClickHandler.
 */
package app.circle2;

import app.binding.InfoCardBindingBase;
import app.util.ClickHandler;

public final class ChatViewHolder extends BaseItemViewHolder {

    public static final int viewTypeChat = 0;
    public final InfoCardBindingBase binding;
    public final ChatAdapter chatAdapter;

    public ChatViewHolder(ChatAdapter chatAdapter, InfoCardBindingBase binding) {
        super(chatAdapter, binding);
        this.chatAdapter = chatAdapter;
        this.binding = binding;
        // The adapter and selector 5 go to the handler, and this row's count text is the only view
        // given this handler.
        ClickHandler clickHandler = new ClickHandler(chatAdapter, 5);
        binding.textCount.setOnClickListener(clickHandler);
    }
}
