/*
 * Holds the views of a form layout (a submit button, four option cards, an input field, an avatar
 * image, a profile layout, three layout groups, a switch and a label) as final fields set by the
 * constructor. It also declares two non-final fields, buttonCircleStart and switchUserCount, that
 * this class never assigns. The static inflate builds the binding from activity_circle_create with
 * no parent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.SwitchButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class SettingsBinding extends n_2 {

  // views

  public final Button buttonSubmit;

  public final MaterialCardView cardOption1;

  public final MaterialCardView cardOption2;

  public final MaterialCardView cardOption3;

  public final MaterialCardView cardOption4;

  public final EditText editInput;

  public final ShapeableImageView imageAvatar;

  public final ConstraintLayout layoutProfile;

  public final LinearLayout layoutGroup1;

  public final LinearLayout layoutGroup2;

  public final LinearLayout layoutGroup3;

  public final SwitchButton switchToggle;

  public final TextView textLabel;
  // values
  public static final int sDefaultFlags;
    // Id-named views the screens read; each layout's binding class sets them.
    public android.widget.Button buttonCircleStart;
    public com.elrivan.bstage.browser.common.SwitchButton switchUserCount;

  static {
    // sDefaultFlags is fixed at 0 here and is not read anywhere in this class.
    sDefaultFlags = 0;
  }

  public SettingsBinding(Object _bindingComponent, View _root, Button buttonSubmit,
      MaterialCardView cardOption1, MaterialCardView cardOption2, MaterialCardView cardOption3,
      MaterialCardView cardOption4, EditText editInput, ShapeableImageView imageAvatar,
      ConstraintLayout layoutProfile, LinearLayout layoutGroup1, LinearLayout layoutGroup2,
      LinearLayout layoutGroup3, SwitchButton switchToggle, TextView textLabel) {
    // Passes 0, the root view and the binding component to n_2 before storing the thirteen views
    // exactly as given.
    super(0, _root, _bindingComponent);
    this.buttonSubmit = buttonSubmit;
    this.cardOption1 = cardOption1;
    this.cardOption2 = cardOption2;
    this.cardOption3 = cardOption3;
    this.cardOption4 = cardOption4;
    this.editInput = editInput;
    this.imageAvatar = imageAvatar;
    this.layoutProfile = layoutProfile;
    this.layoutGroup1 = layoutGroup1;
    this.layoutGroup2 = layoutGroup2;
    this.layoutGroup3 = layoutGroup3;
    this.switchToggle = switchToggle;
    this.textLabel = textLabel;
  }

    /**
     * Calls e with the activity_circle_create layout, a null parent, false and a null last
     * argument, and returns its result typed as this class.
     */
    public static SettingsBinding inflate(android.view.LayoutInflater inflater) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.activity_circle_create, null, false, null);
    }
}
