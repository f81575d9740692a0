/*
 * Abstract base for a bookmark row binding: it holds the thumbnail, container and name views fixed
 * at construction, plus the bookMarkItem whose name and image URL BookMarkItemBinding3 binds to
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class BookMarkItemBaseBinding extends n_2
{
    public final ShapeableImageView thumbnailImage;
    public final ConstraintLayout itemContainer;
    public final TextView nameText;

    /**
     * A plain public field: assigning it does not mark the binding dirty, so views change only on
     * a later rebind.
     */
    public BookMarkViewItem bookMarkItem;

    public BookMarkItemBaseBinding(final Object o, final View view, final ShapeableImageView thumbnailImage, final ConstraintLayout itemContainer, final TextView nameText) {
        super(0, view, o);
        this.thumbnailImage = thumbnailImage;
        this.itemContainer = itemContainer;
        this.nameText = nameText;
    }
}
