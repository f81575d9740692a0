/*
 * Base type for a single-message row that holds its message TextView. inflate hands the
 * fragment_circle_history_read_row layout to e.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

public abstract class MessageBaseBinding extends n_2 {

public static final int bindingRootIndex = 0;

public final TextView messageText;

public MessageBaseBinding(Object bindingComponent, View root, TextView messageText) {
    super(bindingRootIndex, root, bindingComponent);
    this.messageText = messageText;
}

    /**
     * Forwards the inflater, parent and attachToParent to e with the
     * fragment_circle_history_read_row layout and a null last argument.
     */
    public static MessageBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_history_read_row, parent, attachToParent, null);
    }
}
