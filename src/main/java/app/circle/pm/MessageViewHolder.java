/*
 * Holder base for rows built from a data-binding layout, passing the binding's root view to the
 * b2_2 constructor. The PrivateMessageAdapter constructor also attaches a
 * CircleItemLongClickListener and a ClickDispatcher to that root, each given the adapter and this
 * holder; the AskAdapter one adds no listeners.
 */
package app.circle.pm;

import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapter;

import android.view.View;

import androidx.recyclerview.widget.b2_2;

import app.circle.sheet.AskAdapter;
import app.click.ClickDispatcher;
import app.circle2.CircleItemLongClickListener;
import androidx.databinding.ViewDataBinding;

public abstract class MessageViewHolder extends b2_2 {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public MessageViewHolder(AskAdapter askAdapter, ViewDataBinding viewBinding) {
        super(viewBinding.getRoot());
    }

    public MessageViewHolder(PrivateMessageAdapter pmAdapter, ViewDataBinding viewBinding) {
        super(viewBinding.getRoot());
        View root = viewBinding.getRoot();
        root.setOnLongClickListener(new CircleItemLongClickListener(6, pmAdapter, this));
        root.setOnClickListener(new ClickDispatcher(5, pmAdapter, this));
    }
}
