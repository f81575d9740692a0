package app.circle.pm;

import app.binding.PrivateMessageThreadItemBinding;

/**
 * The int argument is ignored, and only the adapter and binding reach super.
 */
public final class ThreadItemViewHolder extends MessageViewHolder2 {
    public ThreadItemViewHolder(PrivateMessageAdapter pmAdapter, PrivateMessageThreadItemBinding viewBinding, int t) {
        super(pmAdapter, viewBinding);
    }
}
