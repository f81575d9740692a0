/*
 * Row holder for CircleStarChatAdapter. It keeps typed references to its adapter and its
 * CardGridBinding, and a STABLE constant that the static initializer sets to 0.
 */
package app.circle2;

import app.binding.CardGridBinding;

public final class ChatVideoViewHolder extends BaseItemViewHolder {
    public static final int STABLE;
    public final CardGridBinding binding;
    public final CircleStarChatAdapter adapter;

    static {
        STABLE = 0;
    }

    public ChatVideoViewHolder(CircleStarChatAdapter starChatAdapter, CardGridBinding cardGridBinding) {
        super(starChatAdapter, cardGridBinding);
        this.adapter = starChatAdapter;
        this.binding = cardGridBinding;
    }
}
