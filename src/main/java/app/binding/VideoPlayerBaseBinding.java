/*
 * Holds five views of a video player layout (two buttons, a VideoUiPlayerView, a CoordinatorLayout
 * and a title) as final fields set once in the constructor. The constructor first passes 0 and the
 * constructor argument to n_2, so every field is fixed at construction and cannot be replaced
 * later.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.ui.circle.view.VideoUiPlayerView;

public abstract class VideoPlayerBaseBinding extends n_2 {
  public final Button firstButton;

  public final Button buttonOk;

  public final VideoUiPlayerView img;

  public final CoordinatorLayout rootLayout;

  public final TextView titleText;

  public VideoPlayerBaseBinding(Object constructor, View view, Button firstButton,
      Button buttonOk, VideoUiPlayerView img, CoordinatorLayout rootLayout,
      TextView titleText) {
    super(0, view, (Object)constructor);
    this.firstButton = firstButton;
    this.buttonOk = buttonOk;
    this.img = img;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
