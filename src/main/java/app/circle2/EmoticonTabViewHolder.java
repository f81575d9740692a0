/*
 * Tab holder for CircleEmoticonTabAdapter. The bind step uses the stored adapter for its context
 * and listeners, and fills the views of the stored ImageIconBinding.
 */
package app.circle2;

import androidx.recyclerview.widget.b2_2;

import app.binding.ImageIconBinding;

public final class EmoticonTabViewHolder extends b2_2 {
    public final CircleEmoticonTabAdapter adapter;
    public final ImageIconBinding binding;

    public EmoticonTabViewHolder(CircleEmoticonTabAdapter circleEmoticonTabAdapter, ImageIconBinding imageIconBinding) {
        super(imageIconBinding.x);
        this.adapter = circleEmoticonTabAdapter;
        this.binding = imageIconBinding;
    }
}
