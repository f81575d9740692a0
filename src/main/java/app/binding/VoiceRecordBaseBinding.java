/*
 * Abstract binding for a voice record layout. The constructor fixes ten final views, including a
 * PlayerVisualizer and a RecorderVisualizer. Six public fields named by layout id are not set by
 * this class and stay null until other code assigns them. The class has no binding logic and calls
 * no method on any view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.imn.iivisu.PlayerVisualizer;
import com.imn.iivisu.RecorderVisualizer;

public abstract class VoiceRecordBaseBinding extends n_2
{
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.ImageView buttonPlay;
    public android.widget.FrameLayout frameTrash;
    public android.widget.ProgressBar pbLoading;
    public android.view.View uploadLoadView;
    public com.imn.iivisu.PlayerVisualizer visualizer;
    public com.imn.iivisu.RecorderVisualizer wave;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final FrameLayout container;
    public final CoordinatorLayout coordinator;
    public final ProgressBar progress;
    public final TextView statusText;
    public final TextView hintText;
    public final View separator;
    public final PlayerVisualizer playerVisualizer;
    public final RecorderVisualizer recorderVisualizer;

    /**
     * The superclass gets 0, the view and o, and the ten views are stored as passed, with no null
     * check. Same-typed arguments, such as the two ImageViews or the two TextViews, compile in
     * either order, so callers must keep this one.
     */
    public VoiceRecordBaseBinding(final Object o, final View view, final ImageView leftIcon, final ImageView rightIcon, final FrameLayout container, final CoordinatorLayout coordinator, final ProgressBar progress, final TextView statusText, final TextView hintText, final View separator, final PlayerVisualizer playerVisualizer, final RecorderVisualizer recorderVisualizer) {
        super(0, view, o);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.coordinator = coordinator;
        this.progress = progress;
        this.statusText = statusText;
        this.hintText = hintText;
        this.separator = separator;
        this.playerVisualizer = playerVisualizer;
        this.recorderVisualizer = recorderVisualizer;
    }
}
