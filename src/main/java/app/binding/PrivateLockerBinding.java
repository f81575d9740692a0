/*
 * Abstract holder for a screen's views under a root ConstraintLayout: back and retry buttons, a
 * title, a TopFadingRecyclerView, an empty-state layout with its text, an error text and a
 * circular progress indicator. It keeps no state beyond these final references, which the
 * constructor sets once.
 */
package app.binding;

import android.view.View;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;

public abstract class PrivateLockerBinding extends n_2 {

    public final androidx.appcompat.widget.AppCompatImageButton backButton;

    public final android.widget.Button retryButton;

    public final android.widget.TextView titleText;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final TopFadingRecyclerView recyclerView;

    public final android.widget.LinearLayout emptyLayout;

    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;

    public final android.widget.TextView emptyText;

    public final android.widget.TextView errorText;
    /**
     * Arguments are positional, and titleText, emptyText and errorText share a type, so passing
     * them in the wrong order compiles but binds the wrong view to each field.
     */
    public PrivateLockerBinding(Object $component$, View $root$
        , androidx.appcompat.widget.AppCompatImageButton backButton, android.widget.Button retryButton, android.widget.TextView titleText, androidx.constraintlayout.widget.ConstraintLayout rootLayout, TopFadingRecyclerView recyclerView, android.widget.LinearLayout emptyLayout, com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator, android.widget.TextView emptyText, android.widget.TextView errorText
        ) {
        super(0, $root$, $component$);
        this.backButton = backButton;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.progressIndicator = progressIndicator;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }


}
