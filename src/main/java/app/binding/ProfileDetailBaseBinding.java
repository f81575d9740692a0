/*
 * Base binding for a profile or history-row layout with many views. The constructor takes
 * thirty-five views and stores them in final fields of the same names, in the same order. A
 * separate group of twenty non-final view fields, including iconView, is never assigned in this
 * class and so starts as null. inflate inflates R.layout.fragment_circle_history_row_origin
 * through e with a null binding component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileDetailBaseBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.TextView textReply;
    /**
     * These non-final fields can be reassigned at any time after construction, so code reading
     * them must allow for null until a subclass fills them.
     */
    public android.widget.ImageView ivVod;
    public android.widget.ImageView imgEmoticon;
    /**
     * cvVodMain is a CardView like the final cardView field, but the two are separate fields and
     * may hold different views.
     */
    public androidx.cardview.widget.CardView cvVodMain;
    public android.widget.ImageView liveReply;
    /**
     * imgStarProfile is a second ShapeableImageView slot, apart from the final profileImage and
     * avatarImage.
     */
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public androidx.constraintlayout.widget.ConstraintLayout clVod;
    public androidx.constraintlayout.widget.ConstraintLayout clMiddle;
    public androidx.constraintlayout.widget.ConstraintLayout clLive;
    public androidx.constraintlayout.widget.ConstraintLayout clEncoding;
    public android.widget.TextView tvTranslate;
    public android.widget.TextView tvAskReplay;
    public android.widget.TextView textTime;
    /**
     * llAsk and clChatReplay are ConstraintLayouts with no final counterpart, and llAskMeProfile
     * is the only LinearLayout in this group.
     */
    public androidx.constraintlayout.widget.ConstraintLayout llAsk;
    public androidx.constraintlayout.widget.ConstraintLayout clChatReplay;
    public android.widget.LinearLayout llAskMeProfile;
    public androidx.constraintlayout.widget.ConstraintLayout layoutStarName;
    public androidx.constraintlayout.widget.ConstraintLayout clEmojiReplay;


    public static final int NONE = 0;

    /**
     * The final fields follow the constructor parameter order, so a subclass must pass each view
     * in exactly this position.
     */
    public final ShapeableImageView profileImage;
    public final ConstraintLayout layoutAsk;
    public final ConstraintLayout layoutMessage;
    public final ConstraintLayout layoutSettings;
    /**
     * The five layout fields from layoutAsk to layoutBottom share the ConstraintLayout type, so
     * swapping two arguments compiles but binds the wrong view.
     */
    public final ConstraintLayout layoutProfile;
    public final ConstraintLayout layoutNotice;
    public final ConstraintLayout layoutBottom;
    public final CardView cardView;
    public final GradientView gradientOverlay;
    /**
     * iconFirst, iconSecond and iconThird are plain ImageViews, and avatarImage between them is a
     * ShapeableImageView.
     */
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ShapeableImageView avatarImage;
    public final ImageView iconThird;
    /**
     * The header, body and footer layouts are all ConstraintLayouts in one run, and the same swap
     * hazard applies to them.
     */
    public final ConstraintLayout layoutHeader;
    public final ConstraintLayout layoutBody;
    public final ConstraintLayout layoutFooter;
    /**
     * layoutTabs, layoutActions and layoutButtons are the LinearLayouts; layoutStar and layoutInfo
     * are ConstraintLayouts between them.
     */
    public final LinearLayout layoutTabs;
    public final ConstraintLayout layoutStar;
    public final ImageView iconStar;
    public final ConstraintLayout layoutInfo;
    public final LinearLayout layoutActions;
    public final LinearLayout layoutButtons;
    /**
     * Thirteen text fields follow, and textPrice alone is an AppCompatTextView, so the view passed
     * at that position must be one.
     */
    public final TextView textName;
    public final TextView textAge;
    public final TextView textLocation;
    public final TextView textIntro;
    public final TextView textTag;
    public final TextView textStatus;
    public final TextView textDate;
    public final AppCompatTextView textPrice;
    public final TextView textCount;
    public final TextView textNotice;
    public final TextView textFollow;
    public final TextView textShare;
    public final TextView textReport;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView iconView;

    /**
     * Twenty-two layout, card and image parameters come before the thirteen text views, and the
     * parameters match the fields one to one by position.
     */
    public ProfileDetailBaseBinding(Object _bindingComponent, View _root,
            ShapeableImageView profileImage, ConstraintLayout layoutAsk, ConstraintLayout layoutMessage,
            ConstraintLayout layoutSettings, ConstraintLayout layoutProfile,
            ConstraintLayout layoutNotice, ConstraintLayout layoutBottom, CardView cardView,
            GradientView gradientOverlay, ImageView iconFirst, ImageView iconSecond,
            ShapeableImageView avatarImage, ImageView iconThird, ConstraintLayout layoutHeader,
            ConstraintLayout layoutBody, ConstraintLayout layoutFooter, LinearLayout layoutTabs,
            ConstraintLayout layoutStar, ImageView iconStar, ConstraintLayout layoutInfo,
            LinearLayout layoutActions, LinearLayout layoutButtons, TextView textName,
            TextView textAge, TextView textLocation, TextView textIntro, TextView textTag,
            TextView textStatus, TextView textDate, AppCompatTextView textPrice, TextView textCount,
            TextView textNotice, TextView textFollow, TextView textShare, TextView textReport) {
        // n_2 receives 0, the root and the component before any view field is assigned.
        super(0, _root, _bindingComponent);
        this.profileImage = profileImage;
        this.layoutAsk = layoutAsk;
        this.layoutMessage = layoutMessage;
        this.layoutSettings = layoutSettings;
        this.layoutProfile = layoutProfile;
        this.layoutNotice = layoutNotice;
        this.layoutBottom = layoutBottom;
        this.cardView = cardView;
        this.gradientOverlay = gradientOverlay;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.avatarImage = avatarImage;
        this.iconThird = iconThird;
        this.layoutHeader = layoutHeader;
        this.layoutBody = layoutBody;
        this.layoutFooter = layoutFooter;
        this.layoutTabs = layoutTabs;
        this.layoutStar = layoutStar;
        this.iconStar = iconStar;
        this.layoutInfo = layoutInfo;
        this.layoutActions = layoutActions;
        this.layoutButtons = layoutButtons;
        this.textName = textName;
        this.textAge = textAge;
        this.textLocation = textLocation;
        this.textIntro = textIntro;
        this.textTag = textTag;
        this.textStatus = textStatus;
        this.textDate = textDate;
        this.textPrice = textPrice;
        this.textCount = textCount;
        this.textNotice = textNotice;
        this.textFollow = textFollow;
        this.textShare = textShare;
        this.textReport = textReport;
    }

    /**
     * Inflates fragment_circle_history_row_origin by layout id with a null binding component;
     * parent and attachToParent are passed to e as given.
     */
    public static ProfileDetailBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_history_row_origin, parent, attachToParent, null);
    }
}
