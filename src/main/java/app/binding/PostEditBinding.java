/*
 * Holds final references to eleven views of one screen, assigned once in the constructor: a
 * button, an EditText, a GradientView, a ShapeableImageView, a ConstraintLayout and six TextViews.
 * Three non-final fields are filled later by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class PostEditBinding extends n_2 {
    // The views below under their layout id names, as the screens use them; set by the binding classes.
    public android.widget.TextView tvFake;
    public android.widget.EditText etMessage;
    public android.widget.Button buttonOk;
    public final Button confirmButton;
    public final EditText titleInput;
    public final GradientView gradientBackground;
    public final ShapeableImageView avatarImage;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView nameText;
    public final TextView descText;

    /**
     * Six TextView parameters in a row are matched to fields only by position, so a subclass
     * passing them in another order compiles and quietly fills the wrong fields.
     */
    public PostEditBinding(Object bindingComponent, View view, Button confirm, EditText title, GradientView gradient, ShapeableImageView avatar, ConstraintLayout content, TextView titleT, TextView subT, TextView time, TextView date, TextView name, TextView desc) {
        super(0, view, bindingComponent);
        this.confirmButton = confirm;
        this.titleInput = title;
        this.gradientBackground = gradient;
        this.avatarImage = avatar;
        this.contentLayout = content;
        this.titleText = titleT;
        this.subtitleText = subT;
        this.timeText = time;
        this.dateText = date;
        this.nameText = name;
        this.descText = desc;
    }
}
