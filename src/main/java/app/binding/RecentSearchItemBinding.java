/*
 * Abstract row binding for a RecentSearch entry, with a delete button, a row layout and a keyword
 * text. The entry is held in mRecentSearch and is set through setItem, which also calls
 * invalidateAll().
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.database.entity.RecentSearch;

public abstract class RecentSearchItemBinding extends n_2 {

    /**
     * Public, so a direct write skips the invalidateAll() call that setItem makes.
     */
    public RecentSearch mRecentSearch;

    public final androidx.appcompat.widget.AppCompatImageButton deleteButton;

    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;

    public final TextView keywordText;
    public RecentSearchItemBinding(Object $component$, View $root$
        , androidx.appcompat.widget.AppCompatImageButton deleteButton, androidx.constraintlayout.widget.ConstraintLayout itemLayout, TextView keywordText
        ) {
        super(0, $root$, $component$);
        this.deleteButton = deleteButton;
        this.itemLayout = itemLayout;
        this.keywordText = keywordText;
    }


    /** The row's item as the screens set it: stored, then every binding is redone. */
    public RecentSearch getItem() {
        // Null until setItem or a direct field write supplies a value.
        return mRecentSearch;
    }

    public void setItem(RecentSearch item) {
        this.mRecentSearch = item;
        invalidateAll();
    }
}
