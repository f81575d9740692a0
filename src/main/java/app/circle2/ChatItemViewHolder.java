/*
 * View holder for an emoticon list row that keeps the row's image-and-label binding and the
 * CircleEmoticonAdapter passed in as listener, using the binding's root as the item view.
 */
package app.circle2;

import app.binding.ImageLabelBindingBase;

public final class ChatItemViewHolder extends androidx.recyclerview.widget.b2_2 {
    public static final int TYPE = 0;
    public final ImageLabelBindingBase binding;
    public final CircleEmoticonAdapter listener;
    public ChatItemViewHolder(final CircleEmoticonAdapter listener, final ImageLabelBindingBase binding) {
        super(binding.getRoot());
        this.listener = listener;
        this.binding = binding;
    }
}
