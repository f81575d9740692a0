/*
 * Base type for a dialog layout, holding its two buttons, content and footer containers, title and
 * message text, and divider as final fields that subclasses supply from their inflated views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class DialogBaseBinding extends n_2 {

public static final int bindingRootIndex = 0;

public final ConstraintLayout contentLayout;
public final View divider;
public final TextView messageText;
public final ConstraintLayout footerLayout;
public final Button negativeButton;
public final Button positiveButton;
public final TextView titleText;

public DialogBaseBinding(Object bindingComponent, View root, Button positiveButton, Button negativeButton, ConstraintLayout contentLayout, ConstraintLayout footerLayout, TextView titleText, TextView messageText, View divider) {
    // The literal 0 passed to n_2 matches bindingRootIndex; the argument order (root index, root,
    // component) matches the other base classes.
    super(0, root, bindingComponent);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.divider = divider;
}
}
