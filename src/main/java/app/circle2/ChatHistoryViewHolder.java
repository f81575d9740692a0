/*
 * Row holder for CircleHistoryAdapter that keeps a typed MessageBaseBinding reference beside what
 * the base class stores.
 */
package app.circle2;

import app.binding.MessageBaseBinding;

public final class ChatHistoryViewHolder extends BaseItemViewHolder {
    public final MessageBaseBinding binding;

    public ChatHistoryViewHolder(CircleHistoryAdapter circleHistoryAdapter, MessageBaseBinding messageBaseBinding) {
        super(circleHistoryAdapter, messageBaseBinding);
        this.binding = messageBaseBinding;
    }
}
