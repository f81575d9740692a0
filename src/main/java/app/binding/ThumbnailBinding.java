/*
 * Holds a thumbnail image, an avatar and their FrameLayout container, ready for subclasses to use.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ThumbnailBinding extends n_2 {
   public static final int DEFAULT_STATE = 0;
   public final ShapeableImageView avatarView;
   public final FrameLayout thumbnailContainer;
   public final ImageView thumbnailView;

   /**
    * The parameters run thumbnail, avatar, container, which differs from the field declaration
    * order, so callers must follow this order.
    */
   public ThumbnailBinding(Object bindingComponent, View root, ImageView thumbnailView, ShapeableImageView avatarView, FrameLayout thumbnailContainer) {
      super(0, root, bindingComponent);
      this.thumbnailView = thumbnailView;
      this.avatarView = avatarView;
      this.thumbnailContainer = thumbnailContainer;
   }
}
