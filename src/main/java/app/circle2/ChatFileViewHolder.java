package app.circle2;

import app.binding.AskItemBaseBinding;

/**
 * Holder for StarChatAdapter rows. It keeps typed references to the adapter and the binding
 * alongside the base class.
 */
public final class ChatFileViewHolder extends BaseItemViewHolder {
    public final AskItemBaseBinding binding;
    public final StarChatAdapter owner;

    public ChatFileViewHolder(StarChatAdapter starChatAdapter, AskItemBaseBinding askItemBaseBinding) {
        super(starChatAdapter, askItemBaseBinding);
        this.owner = starChatAdapter;
        this.binding = askItemBaseBinding;
    }
}
