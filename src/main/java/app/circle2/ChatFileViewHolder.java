package app.circle2;

import app.binding.AskItemBaseBinding;

/**
 * Holder for CircleStarChatAdapter rows. It keeps typed references to the adapter and the binding
 * alongside the base class.
 */
public final class ChatFileViewHolder extends BaseItemViewHolder {
    public final AskItemBaseBinding binding;
    public final CircleStarChatAdapter adapter;

    public ChatFileViewHolder(CircleStarChatAdapter starChatAdapter, AskItemBaseBinding askItemBaseBinding) {
        super(starChatAdapter, askItemBaseBinding);
        this.adapter = starChatAdapter;
        this.binding = askItemBaseBinding;
    }
}
