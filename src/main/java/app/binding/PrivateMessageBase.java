/*
 * Abstract base for a private message row, holding its root layout, the message TextView and the
 * bound CirclePrivateMessageItem. Unlike the other bases in this package, it passes 1 rather than
 * 0 as the first argument to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;

public abstract class PrivateMessageBase extends n_2 {
    public final ConstraintLayout rootLayout;
    public final TextView messageText;
    /**
     * Neither final nor set by the constructor, so it stays null until it is assigned.
     */
    public CirclePrivateMessageItem messageItem;

    public PrivateMessageBase(Object obj, View view, ConstraintLayout constraintLayout, TextView textView) {
        super(1, view, obj);
        this.rootLayout = constraintLayout;
        this.messageText = textView;
    }
}
