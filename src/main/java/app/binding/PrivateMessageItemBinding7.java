/*
 * Abstract binding for one private-message row, inflated from fragment_circle_private_message_row
 * through inflate(). It holds two groups of view references: final ones that the constructor fills
 * once, and mutable ones named after layout ids that this class never assigns. Included parts are
 * held as nested MessageBaseBinding and PrivateMessageItemBinding5 bindings. The row's data, a
 * CirclePrivateMessageItem and a PrivateMessageAdapterStatusModel, comes in through the abstract
 * setItem and setStatus, which subclasses implement.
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

public abstract class PrivateMessageItemBinding7 extends n_2 {
    // The views under their layout id names, as the private-message adapter uses them; set by PrivateMessageRowBinding.
    public android.widget.FrameLayout layoutContent;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public android.widget.TextView textDate;
    public com.google.android.material.imageview.ShapeableImageView imgStarProfile;
    public androidx.constraintlayout.widget.ConstraintLayout layoutStarName;
    public android.widget.TextView textTime;
    public android.widget.TextView textStarName;
    public android.widget.LinearLayout layoutAudio;
    public android.widget.LinearLayout layoutAudioView;
    public android.widget.FrameLayout btnAudioPlay;
    public android.widget.ProgressBar pbAudio;
    public android.widget.ImageView ivAudioPlay;
    public android.widget.SeekBar visualizer;
    public android.widget.TextView tvAudioLength;
    public android.widget.FrameLayout btnAudioExpand;
    public android.widget.ImageView ivAudioExpand;
    public android.widget.ProgressBar pbAudioPending;
    public android.widget.ImageView btnTranslate;
    public androidx.constraintlayout.widget.ConstraintLayout layoutMessage;
    public android.widget.LinearLayout llHidden;
    public android.widget.TextView textMessage;
    public android.view.View viewTranslateLine;
    public android.widget.TextView textMessageTranslate;
    public com.google.android.material.imageview.ShapeableImageView imgEmoticon;
    public android.widget.LinearLayout layoutPlayTime;
    public android.widget.TextView tvVideoLength;
    public com.google.android.material.imageview.ShapeableImageView iconEmoticonHidden;
    public android.widget.TextView textTime2;
    public android.widget.FrameLayout imgProgress;
    /**
     * These two share their types with includedMessageBinding and includedStatusBinding but are
     * separate fields; the constructor does not set them, so they stay null until assigned from
     * outside this class.
     */
    public app.binding.PrivateMessageItemBinding5 layoutThread;
    public app.binding.MessageBaseBinding layoutRead;

    /**
     * Always 0, assigned in the static block.
     */
    public static final int DEFAULT_STATUS_INDEX;

    static {
        DEFAULT_STATUS_INDEX = 0;
    }

    /**
     * item and status are public and mutable, so a direct write skips any work a subclass does in
     * setItem or setStatus.
     */
    public CirclePrivateMessageItem item;
    public PrivateMessageAdapterStatusModel status;

    /**
     * From here on the fields are final, and only the constructor below sets them.
     */
    public final FrameLayout topFrame;

    public final FrameLayout bottomFrame;

    public final ImageView mediaImage;

    public final View dividerView;

    public final ConstraintLayout contentLayout;

    public final ShapeableImageView avatarImage;

    public final ImageView badgeImage;

    public final ShapeableImageView previewImage;

    public final FrameLayout mediaFrame;

    public final ShapeableImageView thumbnailImage;

    public final ImageView playIcon;

    public final ImageView moreIcon;

    public final LinearLayout actionBar;

    public final ConstraintLayout bubbleLayout;



    public final ConstraintLayout messageLayout;

    public final ConstraintLayout footerContainer;

    public final LinearLayout footerLayout;

    /**
     * This and includedMessageBinding are whole bindings, not views, so the views inside them are
     * reached through these objects.
     */
    public final MessageBaseBinding includedStatusBinding;

    public final ConstraintLayout timeLayout;

    public final PrivateMessageItemBinding5 includedMessageBinding;

    public final LinearLayout reactionLayout;

    public final ProgressBar sendProgress;

    public final ProgressBar loadingProgress;

    public final TextView nameText;

    public final TextView timeText;

    public final TextView contentText;

    public final TextView replyText;

    public final TextView readText;

    public final TextView retryText;

    public final TextView dateText;

    public final TextView statusText;

    public final View clickOverlay;

    public final SeekBar progressSeekBar;

    /**
     * Views are passed by position in declaration order, and many share a type (eight TextViews
     * from nameText to statusText, five ConstraintLayouts), so a call in the wrong order still
     * compiles and binds the wrong views.
     */
    public PrivateMessageItemBinding7(Object $component$, View $root$
        , FrameLayout topFrame, FrameLayout bottomFrame, ImageView mediaImage, View dividerView, ConstraintLayout contentLayout, ShapeableImageView avatarImage, ImageView badgeImage, ShapeableImageView previewImage, FrameLayout mediaFrame, ShapeableImageView thumbnailImage, ImageView playIcon, ImageView moreIcon, LinearLayout actionBar, ConstraintLayout bubbleLayout, ConstraintLayout messageLayout, ConstraintLayout footerContainer, LinearLayout footerLayout, MessageBaseBinding includedStatusBinding, ConstraintLayout timeLayout, PrivateMessageItemBinding5 includedMessageBinding, LinearLayout reactionLayout, ProgressBar sendProgress, ProgressBar loadingProgress, TextView nameText, TextView timeText, TextView contentText, TextView replyText, TextView readText, TextView retryText, TextView dateText, TextView statusText, View clickOverlay, SeekBar progressSeekBar
        ) {
        // Unlike the other bases here, this passes 4 rather than 0 as the first argument to n_2.
        super(4, $root$, $component$);
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.mediaImage = mediaImage;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.previewImage = previewImage;
        this.mediaFrame = mediaFrame;
        this.thumbnailImage = thumbnailImage;
        this.playIcon = playIcon;
        this.moreIcon = moreIcon;
        this.actionBar = actionBar;
        this.bubbleLayout = bubbleLayout;
        this.messageLayout = messageLayout;
        this.footerContainer = footerContainer;
        this.footerLayout = footerLayout;
        this.includedStatusBinding = includedStatusBinding;
        this.timeLayout = timeLayout;
        this.includedMessageBinding = includedMessageBinding;
        this.reactionLayout = reactionLayout;
        this.sendProgress = sendProgress;
        this.loadingProgress = loadingProgress;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.replyText = replyText;
        this.readText = readText;
        this.retryText = retryText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.clickOverlay = clickOverlay;
        this.progressSeekBar = progressSeekBar;
    }

    /**
     * Each subclass decides how the item reaches its views; this class only declares the item
     * field.
     */
    public abstract void setItem(CirclePrivateMessageItem item);

    public abstract void setStatus(PrivateMessageAdapterStatusModel status);

    public static PrivateMessageItemBinding7 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Always uses fragment_circle_private_message_row and passes parent and attachToParent to
        // e() unchanged, with null as the last argument.
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_private_message_row, parent, attachToParent, null);
    }
}
