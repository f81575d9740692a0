/*
 * Binds a live screen layout of thirty slots: the root at 0 plus twenty-nine ids in sViewIds. They
 * cover a preview frame, cover and profile layouts, top bar buttons, health-check progress, debug
 * spinners, an ask timer and media toggle buttons. The constructor casts twenty-five of them into
 * SettingsFormBinding's constructor and then copies several into extra fields, so some views land
 * in two fields. Slots 7, 12, 15 and 21 are only cast, and slot 0 only has its tag cleared. f()
 * sets dirtyFlags to 1 and calls k(), a() only clears it, and i() always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.elrivan.bstage.kq.R;

public final class LiveBinding extends SettingsFormBinding {

    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1, with all bits set, until the constructor's f() call sets it to 1.
     */
    public long dirtyFlags = -1;

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void a() {
        // Only clears the flag under the lock; this binding sets no view property here.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void f() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        k();
    }

    static {
        sViewIds = new SparseIntArray();
        // For example, R.id.buttonVideo maps to slot 26, which the constructor reads as an
        // AppCompatImageButton for both videoToggleButton and buttonVideo.
        sViewIds.put(R.id.liveFrame, 1);
        sViewIds.put(R.id.layoutCover, 2);
        sViewIds.put(R.id.layoutBlackProfile, 3);
        sViewIds.put(R.id.imgProfile, 4);
        sViewIds.put(R.id.layoutSettings, 5);
        sViewIds.put(R.id.layoutSettingsInner, 6);
        sViewIds.put(R.id.layoutTopBar, 7);
        sViewIds.put(R.id.buttonBack, 8);
        sViewIds.put(R.id.buttonClose, 9);
        sViewIds.put(R.id.layoutHealthCheck, 10);
        sViewIds.put(R.id.linearProgressIndicator, 11);
        sViewIds.put(R.id.circularProgressIndicator, 12);
        sViewIds.put(R.id.buttonCircleStart, 13);
        sViewIds.put(R.id.layout_debug, 14);
        sViewIds.put(R.id.layout_live_debug, 15);
        sViewIds.put(R.id.live_spinner1, 16);
        sViewIds.put(R.id.live_spinner2, 17);
        sViewIds.put(R.id.button_live_debug, 18);
        sViewIds.put(R.id.txt_debug, 19);
        sViewIds.put(R.id.layoutHostButtons, 20);
        sViewIds.put(R.id.layoutAlerts, 21);
        sViewIds.put(R.id.layoutRightButtons, 22);
        sViewIds.put(R.id.layoutAskFloating, 23);
        sViewIds.put(R.id.viewAskDot, 24);
        sViewIds.put(R.id.textAskTimer, 25);
        sViewIds.put(R.id.buttonVideo, 26);
        sViewIds.put(R.id.buttonAudio, 27);
        sViewIds.put(R.id.buttonSwitchCamera, 28);
        sViewIds.put(R.id.buttonFilter, 29);
    }

    public LiveBinding(View view) {
        // 30 is one more than the highest slot the constructor reads, 29 (R.id.buttonFilter).
        this(view, n_2.h(view, 30, null, sViewIds));
    }

    private LiveBinding(View view, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with ClassCastException; for example, slot 8 (R.id.buttonBack) must be an
        // AppCompatImageButton.
        super(null, view, ((AppCompatImageButton) bindings[27]), ((AppCompatImageButton) bindings[8]), ((Button) bindings[13]), ((AppCompatImageButton) bindings[9]), ((AppCompatImageButton) bindings[29]), ((Button) bindings[18]), ((AppCompatImageButton) bindings[28]), ((AppCompatImageButton) bindings[26]), ((ShapeableImageView) bindings[4]), ((ConstraintLayout) bindings[23]), ((ConstraintLayout) bindings[3]), ((LinearLayout) bindings[2]), ((ConstraintLayout) bindings[14]), ((ConstraintLayout) bindings[10]), ((ConstraintLayout) bindings[20]), ((LinearLayout) bindings[22]), ((ConstraintLayout) bindings[5]), ((ConstraintLayout) bindings[6]), ((LinearProgressIndicator) bindings[11]), ((FrameLayout) bindings[1]), ((Spinner) bindings[16]), ((Spinner) bindings[17]), ((TextView) bindings[25]), ((TextView) bindings[19]), ((View) bindings[24]));
        // Slot 19 is R.id.txt_debug, the same TextView passed to the superclass just before the
        // final View argument.
        this.nameText = (android.widget.TextView) bindings[19];
        // Slots 26 and 27 each fill two fields: videoToggleButton and buttonVideo for
        // R.id.buttonVideo, and audioToggleButton and buttonAudio for R.id.buttonAudio. Either
        // name reaches the same view.
        this.videoToggleButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[26];
        this.audioToggleButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[27];
        // videoOffCover is slot 3 (R.id.layoutBlackProfile) and previewContainer is slot 1
        // (R.id.liveFrame).
        this.videoOffCover = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.previewContainer = (android.widget.FrameLayout) bindings[1];
        // The two spinners are slots 16 and 17, R.id.live_spinner1 and R.id.live_spinner2, both
        // also passed to the superclass.
        this.resolutionSpinner = (android.widget.Spinner) bindings[16];
        this.degradationSpinner = (android.widget.Spinner) bindings[17];
        this.buttonAudio = (androidx.appcompat.widget.AppCompatImageButton) bindings[27];
        // These repeat views also given to the superclass: slot 13 is R.id.buttonCircleStart, 28
        // is R.id.buttonSwitchCamera, 23 is R.id.layoutAskFloating and 10 is
        // R.id.layoutHealthCheck.
        this.buttonCircleStart = (android.widget.Button) bindings[13];
        this.buttonSwitchCamera = (androidx.appcompat.widget.AppCompatImageButton) bindings[28];
        this.buttonVideo = (androidx.appcompat.widget.AppCompatImageButton) bindings[26];
        this.layoutAskFloating = (androidx.constraintlayout.widget.ConstraintLayout) bindings[23];
        this.layoutHealthCheck = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        // views mapped by id but not kept as fields
        CircularProgressIndicator circularIndicator = (CircularProgressIndicator) bindings[12];
        LinearLayout alertsLayout = (LinearLayout) bindings[21];
        LinearLayout liveDebugLayout = (LinearLayout) bindings[15];
        ConstraintLayout topBarLayout = (ConstraintLayout) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Only the root at slot 0 has its plain tag cleared; the binding itself is stored on view
        // under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        // Runs last, after every field above is assigned.
        f();
    }
}
