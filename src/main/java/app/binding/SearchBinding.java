/*
 * Holds the views of a search screen for subclasses bound to concrete layouts: a toolbar with back
 * and clear buttons, an input field, a profile image, a result list, empty-state views, a progress
 * bar and result text. The ten final fields are fixed in the constructor. clRoot, list and llEmpty
 * are plain fields that stay null until a subclass assigns them.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class SearchBinding extends n_2 {
  public final AppCompatImageButton backButton;

  public final AppCompatImageButton clearButton;

  public final ConstraintLayout toolbarLayout;

  public final EditText searchInput;

  public final ShapeableImageView profileImage;

  public final TopFadingRecyclerView recyclerView;

  public final LinearLayout emptyLayout;

  public final TextView emptyText;

  public final ProgressBar progressBar;

  public final TextView resultText;
    // Id-named views the screens read; each layout's binding class sets them.
    public androidx.constraintlayout.widget.ConstraintLayout clRoot;
    /**
     * list and recyclerView share the type TopFadingRecyclerView but are separate fields, so
     * assigning one does not change the other.
     */
    public com.elrivan.bstage.browser.common.TopFadingRecyclerView list;
    public android.widget.LinearLayout llEmpty;

  public SearchBinding(Object constructor, View view, AppCompatImageButton backButton,
      AppCompatImageButton clearButton, ConstraintLayout toolbarLayout,
      EditText searchInput, ShapeableImageView profileImage,
      TopFadingRecyclerView recyclerView, LinearLayout emptyLayout, TextView emptyText,
      ProgressBar progressBar, TextView resultText) {
    // Passes 0 and the constructor argument up to n_2 before any view is stored.
    super(0, view, (Object)constructor);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.toolbarLayout = toolbarLayout;
    this.searchInput = searchInput;
    this.profileImage = profileImage;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.resultText = resultText;
  }
}
