/*
 * Abstract binding for a video item screen. It holds the back, check and download controls, two
 * ConstraintLayouts, a download frame, the profile image, the name and time text, and the player
 * view, all final and set once by the constructor. The constructor first passes 0, the root view
 * and the binding component to the base class. rootIndex is the constant 0 set in the static
 * block.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrivan.bstage.browser.common.BmfCheckRadio;
import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class VideoItemBinding extends androidx.databinding.n_2 {

    public static final int rootIndex;

    public final FrameLayout btnBack;
    public final BmfCheckRadio btnCheck;
    public final FrameLayout btnDown;
    public final ConstraintLayout clContent;
    public final ConstraintLayout clTop;
    public final FrameLayout flDown;
    public final ShapeableImageView ivProfile;
    public final TextView tvName;
    public final TextView tvTime;
    public final VideoUiPlayerView viewPlayer;

    static {  rootIndex = 0; }
    /**
     * The parameters follow field order, not layout slot order, and VideoItemBindingImpl maps
     * slots onto them.
     */
    public VideoItemBinding(Object bindingComponent, View root, FrameLayout btnBack, BmfCheckRadio btnCheck, FrameLayout btnDown, ConstraintLayout clContent, ConstraintLayout clTop, FrameLayout flDown, ShapeableImageView ivProfile, TextView tvName, TextView tvTime, VideoUiPlayerView viewPlayer)
    {
        super(0, root, bindingComponent);
        this.btnBack = btnBack;
        this.btnCheck = btnCheck;
        this.btnDown = btnDown;
        this.clContent = clContent;
        this.clTop = clTop;
        this.flDown = flDown;
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.viewPlayer = viewPlayer;
    }
}
