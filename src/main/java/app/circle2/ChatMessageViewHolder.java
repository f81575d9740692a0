package app.circle2;

import app.binding.AskMeProfileBaseBinding;

/**
 * Holder for StarChatAdapter rows. It keeps typed references to the adapter and the binding
 * alongside the base class.
 */
public final class ChatMessageViewHolder extends BaseItemViewHolder {
    public final AskMeProfileBaseBinding binding;
    public final StarChatAdapter owner;

    public ChatMessageViewHolder(StarChatAdapter starChatAdapter, AskMeProfileBaseBinding askMeProfileBaseBinding) {
        super(starChatAdapter, askMeProfileBaseBinding);
        this.owner = starChatAdapter;
        this.binding = askMeProfileBaseBinding;
    }
}
