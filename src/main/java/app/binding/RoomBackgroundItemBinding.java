/*
 * Abstract binding for a room background row that holds an image, an info LinearLayout, a
 * container and a title, plus the OfflineRoomBackgroundResponseData it shows.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.OfflineRoomBackgroundResponseData;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class RoomBackgroundItemBinding extends n_2
{
    public final ShapeableImageView image;
    public final LinearLayout infoLayout;
    public final ConstraintLayout container;
    public final TextView titleText;

    /**
     * Public, so writing it directly skips the invalidateAll call that setItem makes.
     */
    public OfflineRoomBackgroundResponseData background;

    /**
     * Unlike the other base bindings here, the view comes first and o last; o still goes to the
     * superclass in third place.
     */
    public RoomBackgroundItemBinding(final View view, final LinearLayout infoLayout, final TextView titleText, final ConstraintLayout container, final ShapeableImageView image, final Object o) {
        super(0, view, o);
        this.image = image;
        this.infoLayout = infoLayout;
        this.container = container;
        this.titleText = titleText;
    }

    /** The row's item as the screens set it: stored, then every binding is redone. */
    public OfflineRoomBackgroundResponseData getItem() {
        return background;
    }

    public void setItem(OfflineRoomBackgroundResponseData item) {
        this.background = item;
        invalidateAll();
    }
}
