/*
 * Row holder for a ChatAdapter that keeps the adapter and a card binding, and sets up no listeners
 * of its own.
 */
package app.circle2;

import app.binding.CardItemBinding;

public final class HistoryViewHolder extends BaseItemViewHolder {

    public final ChatAdapter adapter;
    public final CardItemBinding binding;

    public HistoryViewHolder(ChatAdapter chatAdapter, CardItemBinding binding) {
        super(chatAdapter, binding);
        this.adapter = chatAdapter;
        this.binding = binding;
    }
}
