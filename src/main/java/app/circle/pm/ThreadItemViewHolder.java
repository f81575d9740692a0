/*
 * Holder built from PrivateMessageItemBinding7 that hands the PrivateMessageAdapter and binding
 * unchanged to MessageViewHolder2's constructor, adding nothing of its own.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import app.binding.PrivateMessageItemBinding7;

public final class ThreadItemViewHolder extends MessageViewHolder2 {
    public ThreadItemViewHolder(PrivateMessageAdapter pmAdapter, PrivateMessageItemBinding7 viewBinding, int t) {
        super(pmAdapter, viewBinding);
    }
}
