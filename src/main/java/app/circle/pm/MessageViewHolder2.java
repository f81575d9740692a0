/*
 * A message view holder that keeps its adapter and binding, and restyles the footer and time text
 * once when it is created.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.content.res.ColorStateList;
import android.graphics.Color;

import app.binding.PrivateMessageItemBinding7;

public class MessageViewHolder2 extends MessageViewHolder {
    public static final int TYPE_PLAIN;
    public final PrivateMessageAdapter adapter;
    public final PrivateMessageItemBinding7 binding;

    static {
        TYPE_PLAIN = 0;
    }

    public MessageViewHolder2(PrivateMessageAdapter adapter, PrivateMessageItemBinding7 binding) {
        super(adapter, binding);
        this.adapter = adapter;
        this.binding = binding;
        // -1 is the color int 0xFFFFFFFF, opaque white, used here as the footer's background tint.
        binding.footerContainer.setBackgroundTintList(ColorStateList.valueOf(-1));
        binding.timeText.setTextColor(Color.parseColor("#121212"));
    }
}
