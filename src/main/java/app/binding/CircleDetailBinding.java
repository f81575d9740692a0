/*
 * Holds the views of the activity_circle screen. The constructor receives every view by position
 * and stores each in the final field of the same name. It also stores tvStatus a second time in
 * tvLiveNetworkAlert, and forwards the optional binding component and root to n_2. The mutable
 * fields further down are not set by this constructor and read null until other code assigns them.
 * inflate() hands the activity_circle layout to e with no parent and returns the result as this
 * type.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.browser.ui.circle.view.ViewAskQuestionShare;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Abstract, so an instance is always of a subclass; inflate() returns one typed as this class.
 */
public abstract class CircleDetailBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.EditText etChat;


    public static final int NONE = 0;

    @NonNull
    public final AppCompatImageButton askIbBack;
    @NonNull
    public final AppCompatImageButton ibShare;
    @NonNull
    public final AppCompatImageButton ibMore;
    @NonNull
    public final AppCompatImageButton ibClose;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final AppCompatImageButton ibEdit;
    @NonNull
    public final AppCompatImageButton ibDelete;
    @NonNull
    public final AppCompatImageButton ibExtra;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final FrameLayout flTop;
    @NonNull
    public final FrameLayout flBottom;
    @NonNull
    public final FrameLayout flOverlay;
    @NonNull
    public final FrameLayout flContent;
    /**
     * rvList has the TopFadingRecyclerView type while rvItems is a plain RecyclerView, so code
     * needing the fading list's own methods must go through rvList.
     */
    @NonNull
    public final TopFadingRecyclerView rvList;
    @NonNull
    public final NestedScrollView scrollContent;
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final LinearLayout llFooter;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final LinearLayout llActions;
    @NonNull
    public final ConstraintLayout clItemOne;
    @NonNull
    public final ConstraintLayout clItemTwo;
    @NonNull
    public final ConstraintLayout clItemThree;
    @NonNull
    public final ConstraintLayout clItemFour;
    @NonNull
    public final ConstraintLayout clItemFive;
    @NonNull
    public final CardView cvCardOne;
    @NonNull
    public final CardView cvCardTwo;
    @NonNull
    public final CardView cvCardThree;
    @NonNull
    public final ConstraintLayout clPanelOne;
    @NonNull
    public final ConstraintLayout clPanelTwo;
    @NonNull
    public final ConstraintLayout clPanelThree;
    @NonNull
    public final CircularProgressIndicator progress;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvCount;
    /**
     * This same TextView object is also held by tvLiveNetworkAlert, so a change made through
     * either field shows on one view.
     */
    @NonNull
    public final TextView tvStatus;
    /** The same view under the layout's id, as the live host screens use it. */
    public final TextView tvLiveNetworkAlert;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final View vDivider;
    /**
     * Set once here by the constructor; viewAskQuestionShare below has the same type but is a
     * separate field the constructor leaves null.
     */
    @NonNull
    public final ViewAskQuestionShare askShare;
    @NonNull
    public final View vLineOne;
    @NonNull
    public final View vLineTwo;
    @NonNull
    public final View vLineThree;
    @NonNull
    public final View vLineFour;
    // Id-named views the screens read; each layout's binding class sets them.
    public androidx.constraintlayout.widget.ConstraintLayout layoutBottom;
    /**
     * Like layoutBottom above, these fields are neither final nor annotated and the constructor
     * never assigns them, so each stays null until code outside this class sets it; callers must
     * check for null before using one.
     */
    public androidx.cardview.widget.CardView layoutLivePause;
    public androidx.cardview.widget.CardView layoutLiveAlert;
    public android.widget.TextView tvLiveAlert;
    public androidx.cardview.widget.CardView layoutLiveNetworkAlert;
    public androidx.constraintlayout.widget.ConstraintLayout clReconnectProgress;
    public androidx.appcompat.widget.AppCompatImageButton ivPlus;
    public androidx.appcompat.widget.AppCompatImageButton ivChat;
    public androidx.appcompat.widget.AppCompatImageButton ivEmoticon;
    public android.widget.FrameLayout clChat;
    public android.widget.LinearLayout llTools;
    public android.view.View vKeyboardBackgroundDim;
    public android.widget.ImageView ivEmoticonPreview;
    public android.widget.TextView txtStickerEmpty;
    public com.elrivan.bstage.browser.ui.circle.view.ViewAskQuestionShare viewAskQuestionShare;
    public androidx.constraintlayout.widget.ConstraintLayout layoutRootInner;
    /**
     * Same button type as askIbBack, but unlike it this field is not set by the constructor.
     */
    public androidx.appcompat.widget.AppCompatImageButton ibAskAnything;

    /**
     * Parameter order must match the order callers pass views in. Many neighbours share a type,
     * such as the five clItem layouts or the four vLine views, so a swapped pair still compiles
     * and silently binds the wrong view.
     */
    public CircleDetailBinding(@Nullable Object bindingComponent, @NonNull View root,
                               @NonNull AppCompatImageButton askIbBack,
                               @NonNull AppCompatImageButton ibShare, @NonNull AppCompatImageButton ibMore,
                               @NonNull AppCompatImageButton ibClose, @NonNull Button btnConfirm,
                               @NonNull AppCompatImageButton ibEdit, @NonNull AppCompatImageButton ibDelete,
                               @NonNull AppCompatImageButton ibExtra, @NonNull Button btnSubmit,
                               @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flTop,
                               @NonNull FrameLayout flBottom, @NonNull FrameLayout flOverlay,
                               @NonNull FrameLayout flContent, @NonNull TopFadingRecyclerView rvList,
                               @NonNull NestedScrollView scrollContent, @NonNull RecyclerView rvItems,
                               @NonNull EditText etInput, @NonNull ImageView ivAvatar,
                               @NonNull ImageView ivCover, @NonNull ImageView ivIcon,
                               @NonNull ImageView ivBadge, @NonNull LinearLayout llFooter,
                               @NonNull ConstraintLayout clHeader, @NonNull LinearLayout llActions,
                               @NonNull ConstraintLayout clItemOne, @NonNull ConstraintLayout clItemTwo,
                               @NonNull ConstraintLayout clItemThree, @NonNull ConstraintLayout clItemFour,
                               @NonNull ConstraintLayout clItemFive, @NonNull CardView cvCardOne,
                               @NonNull CardView cvCardTwo, @NonNull CardView cvCardThree,
                               @NonNull ConstraintLayout clPanelOne, @NonNull ConstraintLayout clPanelTwo,
                               @NonNull ConstraintLayout clPanelThree,
                               @NonNull CircularProgressIndicator progress, @NonNull TextView tvTitle,
                               @NonNull TextView tvSubtitle, @NonNull TextView tvCount,
                               @NonNull TextView tvStatus, @NonNull TextView tvHint, @NonNull View vDivider,
                               @NonNull ViewAskQuestionShare askShare, @NonNull View vLineOne,
                               @NonNull View vLineTwo, @NonNull View vLineThree, @NonNull View vLineFour) {
        // bindingComponent may be null, as its annotation allows, and goes to n_2 unchanged
        // together with root.
        super(0, root, bindingComponent);
        this.askIbBack = askIbBack;
        this.ibShare = ibShare;
        this.ibMore = ibMore;
        this.ibClose = ibClose;
        this.btnConfirm = btnConfirm;
        this.ibEdit = ibEdit;
        this.ibDelete = ibDelete;
        this.ibExtra = ibExtra;
        this.btnSubmit = btnSubmit;
        this.clRoot = clRoot;
        this.flTop = flTop;
        this.flBottom = flBottom;
        this.flOverlay = flOverlay;
        this.flContent = flContent;
        this.rvList = rvList;
        this.scrollContent = scrollContent;
        this.rvItems = rvItems;
        // etInput is set here; etChat, also an EditText, is not touched by the constructor and
        // stays null until assigned elsewhere.
        this.etInput = etInput;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.ivIcon = ivIcon;
        this.ivBadge = ivBadge;
        this.llFooter = llFooter;
        this.clHeader = clHeader;
        this.llActions = llActions;
        this.clItemOne = clItemOne;
        this.clItemTwo = clItemTwo;
        this.clItemThree = clItemThree;
        this.clItemFour = clItemFour;
        this.clItemFive = clItemFive;
        this.cvCardOne = cvCardOne;
        this.cvCardTwo = cvCardTwo;
        this.cvCardThree = cvCardThree;
        this.clPanelOne = clPanelOne;
        this.clPanelTwo = clPanelTwo;
        this.clPanelThree = clPanelThree;
        this.progress = progress;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvCount = tvCount;
        this.tvStatus = tvStatus;
        // tvLiveNetworkAlert gets the tvStatus view rather than a view of its own, so both fields
        // refer to one object; being final, this pairing cannot be changed later.
        this.tvLiveNetworkAlert = tvStatus;
        this.tvHint = tvHint;
        this.vDivider = vDivider;
        this.askShare = askShare;
        this.vLineOne = vLineOne;
        this.vLineTwo = vLineTwo;
        this.vLineThree = vLineThree;
        this.vLineFour = vLineFour;
    }

    /**
     * Passes the activity_circle layout, a null parent, false and a null last argument to e, and
     * returns its result as this type; callers get no choice of parent.
     */
    public static CircleDetailBinding inflate(android.view.LayoutInflater inflater) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_circle, null, false, null);
    }
}
