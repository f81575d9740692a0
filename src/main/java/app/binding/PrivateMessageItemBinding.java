/*
 * Abstract binding for a private-message row with two groups of view fields. The id-named mutable
 * views, including the nested bindings layoutThread and layoutRead, are not set by this
 * constructor and start as null. The final views are filled by position from 28 constructor
 * arguments. statusModel and messageItem hold the row's data objects and are never assigned in
 * this class. The static inflate method passes one fixed row layout to the inherited e.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class PrivateMessageItemBinding extends n_2 {
    // The views under their layout id names, as the private-message adapter uses them; set by CircleHistoryItemBinding.
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public android.widget.TextView textDate;
    public android.view.View imgStarProfile;
    public android.widget.LinearLayout layoutStarName;
    public android.widget.TextView textStarName;
    public android.widget.TextView textTime;
    public android.widget.LinearLayout layoutAudio;
    public android.widget.LinearLayout layoutAudioView;
    public android.widget.FrameLayout btnAudioPlay;
    public android.widget.ProgressBar pbAudio;
    public android.widget.ImageView ivAudioPlay;
    public android.widget.SeekBar visualizer;
    public android.view.View btnVisualizer;
    public android.widget.TextView tvAudioLength;
    public android.widget.FrameLayout btnAudioExpand;
    public android.widget.ImageView ivAudioExpand;
    public android.widget.ProgressBar pbAudioPending;
    public androidx.constraintlayout.widget.ConstraintLayout layoutMessage;
    public android.widget.LinearLayout llHidden;
    public android.widget.TextView textMessage;
    public com.google.android.material.imageview.ShapeableImageView imgEmoticon;
    public android.widget.LinearLayout layoutPlayTime;
    public android.widget.TextView tvVideoLength;
    public com.google.android.material.imageview.ShapeableImageView iconEmoticonHidden;
    public android.widget.FrameLayout imgProgress;
    /**
     * These two are nested bindings, not plain views; they share types with mediaPanel and
     * progressPanel below but are distinct fields.
     */
    public app.binding.PrivateMessageItemBinding5 layoutThread;
    public app.binding.MessageBaseBinding layoutRead;

    /**
     * Row data; nothing in this class assigns these two fields, so they start as null.
     */
    public PrivateMessageAdapterStatusModel statusModel;
    public CirclePrivateMessageItem messageItem;

    /**
     * These final views are set once by the constructor, straight from its arguments, so each is
     * null only if a null argument was passed.
     */
    public final FrameLayout contentFrame;
    public final FrameLayout mediaFrame;

    /**
     * divider and bottomDivider are plain Views, taken from the 3rd and 7th constructor arguments.
     */
    public final View divider;
    public final View bottomDivider;
    public final ShapeableImageView avatar;

    public final ShapeableImageView coverImage;
    public final FrameLayout bannerFrame;

    public final ImageView icon;
    public final ImageView verifiedBadge;

    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;
    public final ConstraintLayout actionLayout;
    public final LinearLayout statusLayout;
    /**
     * mediaPanel and progressPanel are nested bindings, taken from the 16th and 18th constructor
     * arguments.
     */
    public final MessageBaseBinding mediaPanel;
    public final LinearLayout actionPanel;
    public final PrivateMessageItemBinding5 progressPanel;

    public final LinearLayout extraPanel;
    public final SeekBar seekBar;
    public final ProgressBar progressBar;
    public final ProgressBar uploadBar;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView contentText;
    public final TextView likeCount;
    public final TextView commentCount;
    public final TextView shareCount;

    /**
     * A constant 0, assigned in the static block below rather than at the declaration.
     */
    public static final int sStatusNone;

    /**
     * The 28 view arguments fill fields by position, and many share a type: six TextViews, five
     * LinearLayouts, three ConstraintLayouts, three FrameLayouts, two ShapeableImageViews, two
     * ImageViews, two Views and two ProgressBars. A swapped pair therefore still compiles. The
     * parameter names do not follow the field names: audio, the 20th argument, becomes uploadBar;
     * progressBarPm becomes progressBar; countView becomes contentText; descriptionView becomes
     * likeCount; layoutTabs becomes headerLayout.
     */
    public PrivateMessageItemBinding(Object observer, View root, FrameLayout container0, FrameLayout container2,
                                     View divider, ShapeableImageView imageView, ShapeableImageView imageBanner, FrameLayout containerBanner,
                                     View bottomDivider, ImageView image, ImageView verifiedImage,
                                     LinearLayout layoutTabs, LinearLayout layout1,
                                     ConstraintLayout layout0, ConstraintLayout background
                                     , ConstraintLayout layoutControl,
                                     LinearLayout statusLayout, MessageBaseBinding b, LinearLayout buttonBar, PrivateMessageItemBinding5 layout34,
                                     LinearLayout groupControls, ProgressBar audio, ProgressBar progressBarPm, TextView textView0, TextView timeLayout, TextView countView,
                                     TextView descriptionView, TextView textView1, TextView textView2, SeekBar barMessage
    ) {
        super(4, root, observer);

        this.contentFrame = container0;
        this.mediaFrame = container2;

        this.divider = divider;
        this.avatar = imageView;
        this.coverImage = imageBanner;
        this.bannerFrame = containerBanner;
        this.bottomDivider = bottomDivider;
        this.icon = image;
        this.verifiedBadge = verifiedImage;

        this.headerLayout = layoutTabs;
        this.footerLayout = layout1;
        this.leftLayout = layout0;
        this.rightLayout = background;
        this.actionLayout = layoutControl;
        this.statusLayout = statusLayout;
        this.mediaPanel = b;
        this.actionPanel = buttonBar;
        this.progressPanel = layout34;

        this.extraPanel = groupControls;
        this.uploadBar = audio;
        this.progressBar = progressBarPm;
        this.nameText = textView0;
        this.timeText = timeLayout;
        this.contentText = countView;
        this.likeCount = descriptionView;
        this.commentCount = textView1;
        this.shareCount = textView2;
        // seekBar comes from the last argument, even though its field is declared before the
        // ProgressBars.
        this.seekBar = barMessage;
    }

    static {
        sStatusNone = 0;
    }

    /**
     * Passes the inflater, the fixed row layout id, the parent and the attach flag to the
     * inherited e, with null as the last argument, and returns the result; callers choose only the
     * parent and whether to attach.
     */
    public static PrivateMessageItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_private_my_message_row, parent, attachToParent, null);
    }
}
