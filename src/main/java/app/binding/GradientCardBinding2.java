/*
 * Holds the views of a card: a CardView, a gradient background view, an image, a linear layout, a
 * title and two weather text views, ready for subclasses to use.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;

public abstract class GradientCardBinding2 extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public androidx.appcompat.widget.AppCompatTextView tvAskMessage;
    public android.widget.TextView txtDesc;
    public android.widget.TextView txt;
    public android.widget.ImageView image;
    public android.widget.LinearLayout llEmpty;
    public androidx.cardview.widget.CardView cvContent;
   public final CardView cardView;
   public final GradientView gradientView;
   public final ImageView imageView;
   public final LinearLayout linearLayout;
   public final AppCompatTextView tvTitle;
   public final TextView weatherDescriptionTextView;
   public final TextView weatherTemperatureTextView;

   /**
    * Stores each view once in a final field. The weather description and temperature arguments are
    * both TextViews and sit next to each other, so swapping them still compiles but binds the
    * wrong view. The id-named fields above are never touched here and stay null until a subclass
    * sets them.
    */
   public GradientCardBinding2(Object bindingComponent, View root, CardView cardView, GradientView gradientView, ImageView imageView, LinearLayout linearLayout, AppCompatTextView tvTitle, TextView weatherDescriptionTextView, TextView weatherTemperatureTextView) {
      super(0, root, bindingComponent);
      this.cardView = cardView;
      this.gradientView = gradientView;
      this.imageView = imageView;
      this.linearLayout = linearLayout;
      this.tvTitle = tvTitle;
      this.weatherDescriptionTextView = weatherDescriptionTextView;
      this.weatherTemperatureTextView = weatherTemperatureTextView;
   }
}
