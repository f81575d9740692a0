/*
 * Abstract holder for a video player layout: the constructor stores eight views in final fields,
 * and the id-named views ivRecordMode, btnRecord, ivType and ivLock stay null in this class.
 */
package app.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

public abstract class VideoPlayerBinding extends n_2 {
    /**
     * Set once by the constructor, straight from its arguments, so each is null only if a null
     * argument was passed.
     */
    public final FrameLayout container;
    public final ImageView coverImage;
    public final ConstraintLayout controlsLayout;
    public final ImageView playButton;
    public final ImageView pauseButton;
    public final SurfaceView surfaceView;
    public final TextView durationText;
    public final FrameLayout loadingFrame;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.ImageView ivRecordMode;
    public android.widget.FrameLayout btnRecord;
    public android.widget.ImageView ivType;
    public android.widget.ImageView ivLock;

    /**
     * coverImage, playButton and pauseButton are all ImageViews, and container and loadingFrame
     * are both FrameLayouts, so swapped arguments still compile. Each parameter goes to the field
     * of the same name.
     */
    public VideoPlayerBinding(Object observer, View root, FrameLayout container,
                              ImageView coverImage,
                              ConstraintLayout controlsLayout,
                              ImageView playButton,
                              ImageView pauseButton,
                              SurfaceView surfaceView,
                              TextView durationText,
                              FrameLayout loadingFrame) {
        super(0, root, observer);

        this.container = container;
        this.coverImage = coverImage;
        this.controlsLayout = controlsLayout;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.surfaceView = surfaceView;
        this.durationText = durationText;
        this.loadingFrame = loadingFrame;
    }
}
