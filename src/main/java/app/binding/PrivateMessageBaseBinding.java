/*
 * Holds the views and data of a private-message row. The final view references are set by the
 * constructor, while a second set of non-final view fields and the two data fields, mStatusModel
 * and mMessage, are never assigned in this class. The static inflate builds the row from
 * fragment_circle_private_my_pop_row through e.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;

  public abstract class PrivateMessageBaseBinding extends n_2{
    // The views under their layout id names, as the private-message adapter uses them; set by PrivateMessageItemBinding3.
    public androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    public androidx.constraintlayout.widget.ConstraintLayout layoutDate;
    public android.widget.TextView textDate;
    public android.view.View imgStarProfile;
    public android.widget.LinearLayout layoutStarName;
    public android.widget.TextView textStarName;
    public android.widget.TextView textTime;
    public androidx.constraintlayout.widget.ConstraintLayout layoutPop;
    public app.binding.PrivateMessageItemBinding5 layoutThread;
    public app.binding.MessageBaseBinding layoutRead;
    /**
     * Data for the row; nothing in this class assigns these two fields.
     */
    public PrivateMessageAdapterStatusModel mStatusModel;
    public CirclePrivateMessageItem mMessage;

  // views
  public final  View dividerView;
  public final  ConstraintLayout layoutLeft;
  public final  ConstraintLayout contentLayout;
  public final  ConstraintLayout layoutRoot;
  public final  MessageBaseBinding statusView;
  public final  LinearLayout layoutActions;
  public final  PrivateMessageItemBinding5 profileView;
  public final  TextView timeText;
  public final  TextView textName;
  public final  TextView textMessage;
  public final  TextView textTranslate;
  // values
  public static final int sDefaultFlags;
  static {
    // sDefaultFlags is fixed at 0 and is not read anywhere in this class.
    sDefaultFlags = 0;
  }

  public PrivateMessageBaseBinding(Object _bindingComponent, View _root, View dividerView,
      ConstraintLayout layoutLeft, ConstraintLayout layoutContent, ConstraintLayout layoutRoot,
      MessageBaseBinding statusView, LinearLayout layoutActions,
      PrivateMessageItemBinding5 profileView, TextView textTime, TextView textName, TextView textMessage,
      TextView textTranslate) {
    // Passes 4 as the first n_2 argument, together with the root view and the binding component.
    super(4, _root, _bindingComponent);
    this.dividerView = dividerView;
    this.layoutLeft = layoutLeft;
    // The layoutContent argument is stored in the final contentLayout field and textTime in
    // timeText; the non-final layoutContent and textTime fields declared above are not touched
    // here.
    this.contentLayout = layoutContent;
    this.layoutRoot = layoutRoot;
    this.statusView = statusView;
    this.layoutActions = layoutActions;
    this.profileView = profileView;
    this.timeText = textTime;
    this.textName = textName;
    this.textMessage = textMessage;
    this.textTranslate = textTranslate;
  }

    /**
     * Passes the inflater, the parent and the attach flag to e, along with this row layout and a
     * null last argument, and returns e's result typed as this class.
     */
    public static PrivateMessageBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return e(inflater, com.elrivan.bstage.kq.R.layout.fragment_circle_private_my_pop_row, parent, attachToParent, null);
    }
}
