/*
 * Holds the views of one private-message row, along with the row's data item. How the item is
 * applied to the views is left to a subclass through setPrivateMessageItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class PrivateMessageItemBinding5 extends n_2 {
    // The views under their layout id names, as the private-message adapter uses them; set by PrivateMessageItemBinding6.
    public com.google.android.material.imageview.ShapeableImageView imgFanProfile;
    public android.widget.TextView textFanName;
    public android.widget.LinearLayout layoutThreadContent;
   public final ShapeableImageView avatarImage;
   public final ImageView badgeImage;
   public final LinearLayout messageItemLayout;
   /**
    * Not final and not set by the constructor, so it is null until a subclass stores an item here.
    */
   public CirclePrivateMessageItem privateMessageItem;
   public final TextView textTimestamp;
   public final TextView titleNickname;

   /**
    * The views arrive in the same order as their fields are declared, skipping privateMessageItem,
    * which the constructor never sets.
    */
   public PrivateMessageItemBinding5(Object bindingComponent, View root, ShapeableImageView avatarImage, ImageView badgeImage, LinearLayout messageItemLayout, TextView textTimestamp, TextView titleNickname) {
      super(1, root, bindingComponent);
      this.avatarImage = avatarImage;
      this.badgeImage = badgeImage;
      this.messageItemLayout = messageItemLayout;
      this.textTimestamp = textTimestamp;
      this.titleNickname = titleNickname;
   }

   /**
    * Each subclass decides how the item reaches the views, and nothing in this class calls this
    * method.
    */
   public abstract void setPrivateMessageItem(CirclePrivateMessageItem item);
}
