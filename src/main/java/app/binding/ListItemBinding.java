/*
 * Holds the views of a list row. Fifteen final views are set once by the constructor. The id-named
 * public fields are left null by the constructor, for subclasses to assign.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ListItemBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public android.widget.ImageView imgEmoticon;
    public android.widget.ImageView imgReplyEmoticon;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public androidx.constraintlayout.widget.ConstraintLayout layoutMessage;
    public android.widget.LinearLayout layoutReply;
    public androidx.constraintlayout.widget.ConstraintLayout layoutStarName;
    public android.widget.TextView textDate;
    public android.widget.TextView textMessage;
    public android.widget.TextView textReply;
    public android.widget.TextView textReplySender;
    public android.widget.TextView textStarName;
    public android.widget.TextView textTime;
    public android.widget.TextView tvTranslate;

   public static final int DEFAULT_STATE = 0;
   /**
    * The final fields below are the only views the constructor sets. The mutable fields above, and
    * iconView below, stay null until a subclass assigns them.
    */
   public final ImageView badgeImage;
   public final ImageView grade;
   public final ShapeableImageView iconBoardProfile;
   public final ConstraintLayout layoutListItem;
   public final ConstraintLayout layoutTopInfo;
   public final ConstraintLayout profileLayout;
   public final LinearLayout textLayout;
   public final ConstraintLayout thumbnailLayout;
   public final TextView textComment;
   public final TextView textNickname;
   public final TextView textTitle;
   public final TextView textTitle2;
   public final TextView textUpDown;
   public final TextView textViewCount;
   public final TextView textWriteTime;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView iconView;

   /**
    * Takes the views in the same order as the final fields are declared. Many arguments share a
    * type: four ConstraintLayouts, seven TextViews and two ImageViews. A swapped pair therefore
    * still compiles but leaves a field pointing at the wrong view, so callers must match this
    * order exactly.
    */
   public ListItemBinding(Object bindingComponent, View root, ImageView badgeImage, ImageView grade, ShapeableImageView iconBoardProfile, ConstraintLayout layoutListItem, ConstraintLayout layoutTopInfo, ConstraintLayout profileLayout, LinearLayout textLayout, ConstraintLayout thumbnailLayout, TextView textComment, TextView textNickname, TextView textTitle, TextView textTitle2, TextView textUpDown, TextView textViewCount, TextView textWriteTime) {
      super(0, root, bindingComponent);
      this.badgeImage = badgeImage;
      this.grade = grade;
      this.iconBoardProfile = iconBoardProfile;
      this.layoutListItem = layoutListItem;
      this.layoutTopInfo = layoutTopInfo;
      this.profileLayout = profileLayout;
      this.textLayout = textLayout;
      this.thumbnailLayout = thumbnailLayout;
      this.textComment = textComment;
      this.textNickname = textNickname;
      this.textTitle = textTitle;
      this.textTitle2 = textTitle2;
      this.textUpDown = textUpDown;
      this.textViewCount = textViewCount;
      this.textWriteTime = textWriteTime;
   }
}
