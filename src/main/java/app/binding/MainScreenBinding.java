/*
 * Holds the views of the main screen and, through its id-named public fields, the views of a
 * private-message room, for subclasses to fill. Forty final fields are set once in the
 * constructor. They cover the action bar and its buttons, the quick-link tiles, the profile card
 * with its usage and progress views, and the content lists. Every public non-final field is left
 * null by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class MainScreenBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.FrameLayout btnRecord;
    public androidx.appcompat.widget.AppCompatImageButton buttonBack;
    public androidx.appcompat.widget.AppCompatImageButton buttonEmoticon;
    public androidx.appcompat.widget.AppCompatImageButton buttonOther;
    public androidx.appcompat.widget.AppCompatImageButton buttonPlus;
    public android.widget.EditText etChat;
    public android.widget.ImageView iconEmoticonTabPlus;
    public androidx.constraintlayout.widget.ConstraintLayout layoutFanName;
    public androidx.cardview.widget.CardView layoutPoping;
    public com.google.android.material.imageview.ShapeableImageView popProfileImg;
    public android.widget.TextView textPopProfileName;
    public android.widget.TextView textPopTitle;
    public androidx.constraintlayout.widget.ConstraintLayout layoutSelectedEmoticon;
    /**
     * list is typed as TopFadingRecyclerView, so only a view of that class can be stored in it.
     */
    public com.elrivan.bstage.browser.common.TopFadingRecyclerView list;
    public android.widget.TextView txtStickerEmpty;
    // The private-message room's views (activity_private_message), set by ChatRoomBinding.
    public android.widget.ImageView imgBackground;
    public androidx.constraintlayout.widget.ConstraintLayout layoutRootInner;
    public androidx.constraintlayout.widget.ConstraintLayout layoutInner;
    public android.widget.ProgressBar translateProgress;
    public android.widget.LinearLayout layoutTopInfo;
    public android.widget.TextView textTitle;
    public android.widget.TextView textDday;
    public android.widget.LinearLayout llEmpty;
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public android.widget.TextView tvEmptyName;
    public android.widget.TextView tvEmptyMsg;
    public androidx.constraintlayout.widget.ConstraintLayout layoutEmoticon;
    public androidx.recyclerview.widget.RecyclerView emoticonTabList;
    public androidx.core.widget.NestedScrollView emoticonScrollView;
    public com.elrivan.bstage.browser.common.TopFadingRecyclerView emoticonList;
    public com.google.android.material.progressindicator.CircularProgressIndicator stickerProgressIndicator;
    public android.widget.ImageView ivRecord;
    public androidx.constraintlayout.widget.ConstraintLayout rlChatSend;
    public androidx.appcompat.widget.AppCompatImageButton buttonChatSend;
    public android.widget.RelativeLayout progressChatSend;
    public android.widget.ImageView imgSelectedEmoticon;
    public android.widget.Button buttonChatTest;

   /**
    * Each final field below is assigned once by the constructor and cannot change afterwards. A
    * null argument leaves that field null for the binding's whole life.
    */
   public final FrameLayout actionBar;
   public final AppCompatImageButton actionBarLeftButton;
   public final AppCompatImageButton actionBarRightButton1;
   public final Button actionButton;
   public final AppCompatImageButton actionButton1;
   public final AppCompatImageButton actionButton2;
   public final AppCompatImageButton actionButton3;
   /**
    * actionViewRecycler and profileView are TopFadingRecyclerViews, while contentView below is a
    * plain RecyclerView, so only the first two can use that subclass's methods without a cast.
    */
   public final TopFadingRecyclerView actionViewRecycler;
   public final NestedScrollView container;
   public final RecyclerView contentView;
   public final EditText editText;
   public final ImageView imageLinkAd;
   public final ImageView imageLinkAdl;
   public final ImageView imageLinkFanCafe;
   public final ImageView imageLinkFanCafel;
   /**
    * Unlike the other imageLink fields this one is a ShapeableImageView, so its constructor
    * argument must be of that type.
    */
   public final ShapeableImageView imageLinkProfile;
   public final ImageView imageLinkProfilel;
   public final ConstraintLayout linkAd;
   public final ConstraintLayout linkAdl;
   public final ConstraintLayout linkFanCafe;
   public final ConstraintLayout linkFanCafel;
   public final ConstraintLayout linkProfile;
   public final CardView profile;
   public final ConstraintLayout profileDownloadLayout;
   public final ConstraintLayout profileRewardsPointLayout;
   public final ConstraintLayout profileUploadLayout;
   public final TopFadingRecyclerView profileView;
   public final LinearLayout quickLinkLayout;
   public final ShapeableImageView shapeImageView2;
   public final RelativeLayout titleLayout;
   public final ConstraintLayout titleProfileLayout;
   public final CircularProgressIndicator tokenProgressIndicator;
   public final TextView tvLinkAd;
   public final TextView tvLinkAdl;
   public final TextView tvLinkFanCafe;
   public final TextView tvLinkFanCafel;
   /**
    * Holds a ProgressBar, even though it sits among the link TextViews.
    */
   public final ProgressBar tvLinkProgress;
   public final TextView tvLinkProfile;
   public final TextView tvProfileUsage;
   public final TextView tvProfileUsageDescription;

   /**
    * Takes the forty views in exactly the order the final fields are declared. Many share a type,
    * such as the AppCompatImageButtons for the action bar and action buttons, the
    * ConstraintLayouts for the link and profile sections, and the link TextViews. Two swapped
    * arguments therefore still compile but leave a field pointing at the wrong view, so a subclass
    * passing its array slots must keep this order.
    */
   public MainScreenBinding(Object bindingComponent, View root, FrameLayout actionBar, AppCompatImageButton actionBarLeftButton, AppCompatImageButton actionBarRightButton1, Button actionButton, AppCompatImageButton actionButton1, AppCompatImageButton actionButton2, AppCompatImageButton actionButton3, TopFadingRecyclerView actionViewRecycler, NestedScrollView container, RecyclerView contentView, EditText editText, ImageView imageLinkAd, ImageView imageLinkAdl, ImageView imageLinkFanCafe, ImageView imageLinkFanCafel, ShapeableImageView imageLinkProfile, ImageView imageLinkProfilel, ConstraintLayout linkAd, ConstraintLayout linkAdl, ConstraintLayout linkFanCafe, ConstraintLayout linkFanCafel, ConstraintLayout linkProfile, CardView profile, ConstraintLayout profileDownloadLayout, ConstraintLayout profileRewardsPointLayout, ConstraintLayout profileUploadLayout, TopFadingRecyclerView profileView, LinearLayout quickLinkLayout, ShapeableImageView shapeImageView2, RelativeLayout titleLayout, ConstraintLayout titleProfileLayout, CircularProgressIndicator tokenProgressIndicator, TextView tvLinkAd, TextView tvLinkAdl, TextView tvLinkFanCafe, TextView tvLinkFanCafel, ProgressBar tvLinkProgress, TextView tvLinkProfile, TextView tvProfileUsage, TextView tvProfileUsageDescription) {
      super(0, root, bindingComponent);
      this.actionBar = actionBar;
      this.actionBarLeftButton = actionBarLeftButton;
      this.actionBarRightButton1 = actionBarRightButton1;
      this.actionButton = actionButton;
      this.actionButton1 = actionButton1;
      this.actionButton2 = actionButton2;
      this.actionButton3 = actionButton3;
      this.actionViewRecycler = actionViewRecycler;
      this.container = container;
      this.contentView = contentView;
      this.editText = editText;
      this.imageLinkAd = imageLinkAd;
      this.imageLinkAdl = imageLinkAdl;
      this.imageLinkFanCafe = imageLinkFanCafe;
      this.imageLinkFanCafel = imageLinkFanCafel;
      this.imageLinkProfile = imageLinkProfile;
      this.imageLinkProfilel = imageLinkProfilel;
      this.linkAd = linkAd;
      this.linkAdl = linkAdl;
      this.linkFanCafe = linkFanCafe;
      this.linkFanCafel = linkFanCafel;
      this.linkProfile = linkProfile;
      this.profile = profile;
      this.profileDownloadLayout = profileDownloadLayout;
      this.profileRewardsPointLayout = profileRewardsPointLayout;
      this.profileUploadLayout = profileUploadLayout;
      this.profileView = profileView;
      this.quickLinkLayout = quickLinkLayout;
      this.shapeImageView2 = shapeImageView2;
      this.titleLayout = titleLayout;
      this.titleProfileLayout = titleProfileLayout;
      this.tokenProgressIndicator = tokenProgressIndicator;
      this.tvLinkAd = tvLinkAd;
      this.tvLinkAdl = tvLinkAdl;
      this.tvLinkFanCafe = tvLinkFanCafe;
      this.tvLinkFanCafel = tvLinkFanCafel;
      this.tvLinkProgress = tvLinkProgress;
      this.tvLinkProfile = tvLinkProfile;
      this.tvProfileUsage = tvProfileUsage;
      this.tvProfileUsageDescription = tvProfileUsageDescription;
   }
}
