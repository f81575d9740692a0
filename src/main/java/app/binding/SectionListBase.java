/*
 * Abstract base for a section list screen. It holds a refresh button, header layout, image,
 * RecyclerView, empty, header and sort layouts, and title, count, description and sort texts.
 * Every field except rootLayout is final and set by the constructor; rootLayout is a plain public
 * field that subclasses assign themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionListBase extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final LinearLayout emptyLayout;
    public final ConstraintLayout headerLayout;
    public final LinearLayout headerContainer;
    public final TextView countText;
    public final TextView descText;
    public final ImageView refreshButton;
    public final TextView sortText;
    public final LinearLayout sortLayout;
    public final TextView titleText;
    public final RecyclerView listView;
    public final ImageView imageView;

    /**
     * Parameter order is not field order: the first ImageView is refreshButton and the second is
     * imageView, and the four TextViews go to titleText, countText, descText and sortText.
     */
    public SectionListBase(Object obj, View view, ImageView imageView, ConstraintLayout constraintLayout, ImageView imageView2, RecyclerView recyclerView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(0, view, obj);
        this.refreshButton = imageView;
        this.headerLayout = constraintLayout;
        this.imageView = imageView2;
        this.listView = recyclerView;
        this.emptyLayout = linearLayout;
        this.headerContainer = linearLayout2;
        this.sortLayout = linearLayout3;
        this.titleText = textView;
        this.countText = textView2;
        this.descText = textView3;
        this.sortText = textView4;
    }
}
