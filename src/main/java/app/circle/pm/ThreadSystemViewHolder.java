/*
 * Holder built from PrivateMessageItemBinding that hands the PrivateMessageAdapter and binding
 * unchanged to PrivateMessageViewHolder2's constructor, adding nothing of its own.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import app.binding.PrivateMessageItemBinding;

public final class ThreadSystemViewHolder extends PrivateMessageViewHolder2 {
    public ThreadSystemViewHolder(PrivateMessageAdapter pmAdapter, PrivateMessageItemBinding viewBinding, int t) {
        super(pmAdapter, viewBinding);
    }
}
