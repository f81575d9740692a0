/*
 * Binds a large layout with no included layouts. A static map assigns 55 view ids to slots 1 to
 * 55, the public constructor passes it to n_2.h with a count of 56, and the private constructor
 * casts each slot into the CircleDetailBinding fields, with slot 0 as the root ConstraintLayout.
 * No variables are observed, so i() always returns false, and the flag cycle is only f() setting
 * 1, d() reporting it and a() clearing it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.n_2;
import androidx.recyclerview.widget.RecyclerView;

import app.context.IncludedLayouts;
import com.elrivan.bstage.browser.common.TopFadingRecyclerView;
import com.elrivan.bstage.browser.ui.circle.view.ViewAskQuestionShare;
import com.elrivan.bstage.kq.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LiveChatBinding extends CircleDetailBinding {
	/**
	 * Each value here is the array index cast in the private constructor, so renumbering one means
	 * moving the matching cast. The 56 passed to n_2.h is one more than the highest slot.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * The value -1 keeps every bit set until the constructor's f() call replaces it with 1.
	 */
	public long mDirtyFlags = -1L;

	static {
		sViewsWithIds.put(R.id.containerLive, 1);
		sViewsWithIds.put(R.id.viewDimTop, 2);
		sViewsWithIds.put(R.id.layout_root_inner, 3);
		sViewsWithIds.put(R.id.layoutInner, 4);
		sViewsWithIds.put(R.id.containerTop, 5);
		sViewsWithIds.put(R.id.containerStarChat, 6);
		sViewsWithIds.put(R.id.layoutBottomButtons, 7);
		sViewsWithIds.put(R.id.buttonBottomPlus, 8);
		sViewsWithIds.put(R.id.buttonBottomChat, 9);
		sViewsWithIds.put(R.id.buttonBottomEmoticon, 10);
		sViewsWithIds.put(R.id.layoutBottom, 11);
		sViewsWithIds.put(R.id.containerChat, 12);
		sViewsWithIds.put(R.id.layoutBottomInner, 13);
		sViewsWithIds.put(R.id.layoutChatHidden, 14);
		sViewsWithIds.put(R.id.imgChatHidden, 15);
		sViewsWithIds.put(R.id.textChatHidden, 16);
		sViewsWithIds.put(R.id.viewLineCollapse, 17);
		sViewsWithIds.put(R.id.layoutAlerts, 18);
		sViewsWithIds.put(R.id.layoutLiveAlert, 19);
		sViewsWithIds.put(R.id.textAlert, 20);
		sViewsWithIds.put(R.id.layoutLiveNetworkAlert, 21);
		sViewsWithIds.put(R.id.tvLiveNetworkAlert, 22);
		sViewsWithIds.put(R.id.clReconnectProgress, 23);
		sViewsWithIds.put(R.id.reconnectLinearProgressIndicator, 24);
		sViewsWithIds.put(R.id.reconnectCircularProgressIndicator, 25);
		sViewsWithIds.put(R.id.layoutLivePause, 26);
		sViewsWithIds.put(R.id.textDesc, 27);
		sViewsWithIds.put(R.id.viewAskQuestionShare, 28);
		sViewsWithIds.put(R.id.buttonFullScreen, 29);
		sViewsWithIds.put(R.id.vKeyboardBackgroundDim, 30);
		sViewsWithIds.put(R.id.layoutEmoticon, 31);
		sViewsWithIds.put(R.id.layoutEmoticonTab, 32);
		sViewsWithIds.put(R.id.iconEmoticonTabPlus, 33);
		sViewsWithIds.put(R.id.emoticonTabList, 34);
		sViewsWithIds.put(R.id.emoticonScrollView, 35);
		sViewsWithIds.put(R.id.emoticonList, 36);
		sViewsWithIds.put(R.id.stickerProgressIndicator, 37);
		sViewsWithIds.put(R.id.txtStickerEmpty, 38);
		sViewsWithIds.put(R.id.layoutChatInput, 39);
		sViewsWithIds.put(R.id.layoutChatTop, 40);
		sViewsWithIds.put(R.id.layoutChatReply, 41);
		sViewsWithIds.put(R.id.viewLineChatReplyTop, 42);
		sViewsWithIds.put(R.id.buttonReplyClose, 43);
		sViewsWithIds.put(R.id.imgReplyEmoticon, 44);
		sViewsWithIds.put(R.id.textReply, 45);
		sViewsWithIds.put(R.id.etChat, 46);
		sViewsWithIds.put(R.id.buttonChatSend, 47);
		sViewsWithIds.put(R.id.buttonEmoticon, 48);
		sViewsWithIds.put(R.id.buttonPlus, 49);
		sViewsWithIds.put(R.id.layoutSelectedEmoticon, 50);
		sViewsWithIds.put(R.id.buttonSelectedEmoticonClose, 51);
		sViewsWithIds.put(R.id.imgSelectedEmoticon, 52);
		sViewsWithIds.put(R.id.viewTest, 53);
		sViewsWithIds.put(R.id.buttonTest, 54);
		sViewsWithIds.put(R.id.buttonChatTest, 55);
	}

	public LiveChatBinding(View view) {
		this(view, n_2.h(view, 56, (IncludedLayouts)null, sViewsWithIds));
	}

	private LiveChatBinding(View view, Object[] bindings) {
		// The super call takes 48 views in a fixed parameter order. The slot indexes, not the
		// order of the map, decide which view fills which parameter.
		super(null, view, ((AppCompatImageButton)bindings[9]), ((AppCompatImageButton)bindings[10]), ((AppCompatImageButton)bindings[8]), ((AppCompatImageButton)bindings[47]), ((Button)bindings[55]), ((AppCompatImageButton)bindings[48]), ((AppCompatImageButton)bindings[29]), ((AppCompatImageButton)bindings[49]), ((Button)bindings[54]), ((ConstraintLayout)bindings[23]), ((FrameLayout)bindings[12]), ((FrameLayout)bindings[1]), ((FrameLayout)bindings[6]), ((FrameLayout)bindings[5]), ((TopFadingRecyclerView)bindings[36]), ((NestedScrollView)bindings[35]), ((RecyclerView)bindings[34]), ((EditText)bindings[46]), ((ImageView)bindings[33]), ((ImageView)bindings[15]), ((ImageView)bindings[44]), ((ImageView)bindings[52]), ((LinearLayout)bindings[18]), ((ConstraintLayout)bindings[11]), ((LinearLayout)bindings[7]), ((ConstraintLayout)bindings[14]), ((ConstraintLayout)bindings[39]), ((ConstraintLayout)bindings[41]), ((ConstraintLayout)bindings[31]), ((ConstraintLayout)bindings[4]), ((CardView)bindings[19]), ((CardView)bindings[21]), ((CardView)bindings[26]), ((ConstraintLayout)bindings[0]), ((ConstraintLayout)bindings[3]), ((ConstraintLayout)bindings[50]), ((CircularProgressIndicator)bindings[37]), ((TextView)bindings[20]), ((TextView)bindings[16]), ((TextView)bindings[45]), ((TextView)bindings[22]), ((TextView)bindings[38]), ((View)bindings[30]), ((ViewAskQuestionShare)bindings[28]), ((View)bindings[2]), ((View)bindings[42]), ((View)bindings[17]), ((View)bindings[53]));
		// Several fields are then assigned again from slots, some under names unlike their view
		// ids: tvLiveAlert is textAlert (20); ivPlus, ivChat and ivEmoticon are the three bottom
		// buttons (8, 9, 10); clChat is containerChat (12); llTools is layoutBottomButtons (7);
		// ivEmoticonPreview is imgSelectedEmoticon (52); and ibAskAnything is buttonPlus (49).
		this.layoutBottom = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
		this.layoutLivePause = (androidx.cardview.widget.CardView) bindings[26];
		this.layoutLiveAlert = (androidx.cardview.widget.CardView) bindings[19];
		this.tvLiveAlert = (android.widget.TextView) bindings[20];
		this.layoutLiveNetworkAlert = (androidx.cardview.widget.CardView) bindings[21];
		this.clReconnectProgress = (androidx.constraintlayout.widget.ConstraintLayout) bindings[23];
		this.ivPlus = (androidx.appcompat.widget.AppCompatImageButton) bindings[8];
		this.ivChat = (androidx.appcompat.widget.AppCompatImageButton) bindings[9];
		this.ivEmoticon = (androidx.appcompat.widget.AppCompatImageButton) bindings[10];
		this.clChat = (android.widget.FrameLayout) bindings[12];
		this.llTools = (android.widget.LinearLayout) bindings[7];
		this.vKeyboardBackgroundDim = (android.view.View) bindings[30];
		this.ivEmoticonPreview = (android.widget.ImageView) bindings[52];
		this.txtStickerEmpty = (android.widget.TextView) bindings[38];
		this.viewAskQuestionShare = (com.elrivan.bstage.browser.ui.circle.view.ViewAskQuestionShare) bindings[28];
		this.layoutRootInner = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
		this.ibAskAnything = (androidx.appcompat.widget.AppCompatImageButton) bindings[49];
        this.etChat = (android.widget.EditText) bindings[46];
		this.clPanelOne.setTag((Object)null);
		// Tagging the root with this binding under R.id.dataBinding lets code that holds only the
		// view look the binding up again.
		view.setTag(R.id.dataBinding, this);
		// f() runs last, so the first rebind request comes only once every field is in place.
		this.f();
	}

	@Override
	public final void a() {
		// With nothing to bind, a() only clears the flags. Taking the lock orders this write with
		// the read in d().
		synchronized(this) {
			this.mDirtyFlags = 0L;
		}

	}

	@Override
	public final boolean d() {
		// Returns true from construction until the first a(), because f() leaves bit 1 set.
		synchronized(this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}

			return false;
		}
	}

	@Override
	public final void f() {
		synchronized(this) {
			// 1 is the only bit this class uses, and any nonzero value makes d() report pending
			// work.
			this.mDirtyFlags = 1L;
		}

		this.k();
	}

	@Override
	public final boolean i(int localFieldId, int fieldId, Object object) {
		return false;
	}
}
