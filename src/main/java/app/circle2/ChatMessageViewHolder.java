package app.circle2;

import app.binding.AskMeProfileBaseBinding;

/**
 * Holder for CircleStarChatAdapter rows. It keeps typed references to the adapter and the binding
 * alongside the base class.
 */
public final class ChatMessageViewHolder extends BaseItemViewHolder {
    public final AskMeProfileBaseBinding binding;
    public final CircleStarChatAdapter adapter;

    public ChatMessageViewHolder(CircleStarChatAdapter starChatAdapter, AskMeProfileBaseBinding askMeProfileBaseBinding) {
        super(starChatAdapter, askMeProfileBaseBinding);
        this.adapter = starChatAdapter;
        this.binding = askMeProfileBaseBinding;
    }
}
