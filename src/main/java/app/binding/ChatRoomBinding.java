/*
 * Binds a large screen layout of 49 id-listed views plus a ConstraintLayout root, and passes 40 of
 * them to the MainScreenBinding constructor in that constructor's parameter order. It then assigns
 * many of the same slots to named fields, tags root with this binding, and calls f(). No variables
 * are bound, so the class only tracks mDirtyFlags: f() sets 0x1, d() is true while any bit is set,
 * and a() clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.elrivan.bstage.kq.R;

public final class ChatRoomBinding extends MainScreenBinding {
    /**
     * Maps each view id to a slot index in the bindings array, from 1 to 49. The constructor's
     * casts must use the same numbers: for example, etChat is slot 28 and is read as bindings[28]
     * and cast to EditText.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as dirty from creation until a() first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.imgBackground, 1);
        sViewsWithIds.put(R.id.layout_root_inner, 2);
        sViewsWithIds.put(R.id.layoutInner, 3);
        sViewsWithIds.put(R.id.layoutTopBar, 4);
        sViewsWithIds.put(R.id.buttonBack, 5);
        sViewsWithIds.put(R.id.buttonOther, 6);
        sViewsWithIds.put(R.id.translateProgress, 7);
        sViewsWithIds.put(R.id.layoutTopInfo, 8);
        sViewsWithIds.put(R.id.textTitle, 9);
        sViewsWithIds.put(R.id.iconArrow, 10);
        sViewsWithIds.put(R.id.textDday, 11);
        sViewsWithIds.put(R.id.viewBottomLine, 12);
        sViewsWithIds.put(R.id.llEmpty, 13);
        sViewsWithIds.put(R.id.imgStarProfile, 14);
        sViewsWithIds.put(R.id.tvEmptyName, 15);
        sViewsWithIds.put(R.id.tvEmptyMsg, 16);
        sViewsWithIds.put(R.id.list, 17);
        sViewsWithIds.put(R.id.layoutEmoticon, 18);
        sViewsWithIds.put(R.id.layoutEmoticonTab, 19);
        sViewsWithIds.put(R.id.iconEmoticonTabPlus, 20);
        sViewsWithIds.put(R.id.emoticonTabList, 21);
        sViewsWithIds.put(R.id.emoticonScrollView, 22);
        sViewsWithIds.put(R.id.emoticonList, 23);
        sViewsWithIds.put(R.id.stickerProgressIndicator, 24);
        sViewsWithIds.put(R.id.txtStickerEmpty, 25);
        sViewsWithIds.put(R.id.layoutBottom, 26);
        sViewsWithIds.put(R.id.layoutChatInput, 27);
        sViewsWithIds.put(R.id.etChat, 28);
        sViewsWithIds.put(R.id.btnRecord, 29);
        sViewsWithIds.put(R.id.ivRecord, 30);
        sViewsWithIds.put(R.id.rlChatSend, 31);
        sViewsWithIds.put(R.id.buttonChatSend, 32);
        sViewsWithIds.put(R.id.progressChatSend, 33);
        sViewsWithIds.put(R.id.buttonEmoticon, 34);
        sViewsWithIds.put(R.id.buttonPlus, 35);
        sViewsWithIds.put(R.id.layoutSelectedEmoticon, 36);
        sViewsWithIds.put(R.id.buttonSelectedEmoticonClose, 37);
        sViewsWithIds.put(R.id.imgSelectedEmoticon, 38);
        sViewsWithIds.put(R.id.layoutMentionList, 39);
        sViewsWithIds.put(R.id.layoutFanName, 40);
        sViewsWithIds.put(R.id.mentionImg, 41);
        sViewsWithIds.put(R.id.layoutPoping, 42);
        sViewsWithIds.put(R.id.popProfileImg, 43);
        sViewsWithIds.put(R.id.textPopProfileName, 44);
        sViewsWithIds.put(R.id.textPopTitle, 45);
        sViewsWithIds.put(R.id.buttonPopDecline, 46);
        sViewsWithIds.put(R.id.buttonPopCall, 47);
        sViewsWithIds.put(R.id.buttonChatTest, 48);
        sViewsWithIds.put(R.id.fragmentRecordUi, 49);
    }

    public ChatRoomBinding(View root) {
        // 50 is one past the highest slot, 49, which leaves slot 0 for the root ConstraintLayout.
        this(root, androidx.databinding.n_2.h(root, 50, null, sViewsWithIds));
    }

    private ChatRoomBinding(View root, Object[] bindings) {
        // The arguments follow MainScreenBinding's parameter order, not slot order: the first is
        // bindings[29] (btnRecord) and the 24th is bindings[0], the root. Swapping two arguments
        // of the same type, such as the AppCompatImageButtons at slots 5, 6, 32, 34 and 35, still
        // compiles but hands the wrong view to that parameter.
        super(null, root,
            (android.widget.FrameLayout) bindings[29],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[5],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[32],
            (android.widget.Button) bindings[48],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[34],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[6],
            (androidx.appcompat.widget.AppCompatImageButton) bindings[35],
            (com.elrivan.bstage.browser.common.TopFadingRecyclerView) bindings[23],
            (androidx.core.widget.NestedScrollView) bindings[22],
            (androidx.recyclerview.widget.RecyclerView) bindings[21],
            (android.widget.EditText) bindings[28],
            (android.widget.ImageView) bindings[10],
            (android.widget.ImageView) bindings[20],
            (android.widget.ImageView) bindings[1],
            (android.widget.ImageView) bindings[38],
            (com.google.android.material.imageview.ShapeableImageView) bindings[14],
            (android.widget.ImageView) bindings[30],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[27],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[18],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[40],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[39],
            (androidx.cardview.widget.CardView) bindings[42],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[36],
            (com.elrivan.bstage.browser.common.TopFadingRecyclerView) bindings[17],
            (android.widget.LinearLayout) bindings[13],
            (com.google.android.material.imageview.ShapeableImageView) bindings[43],
            (android.widget.RelativeLayout) bindings[33],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[31],
            (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[24],
            (android.widget.TextView) bindings[11],
            (android.widget.TextView) bindings[44],
            (android.widget.TextView) bindings[45],
            (android.widget.TextView) bindings[9],
            (android.widget.ProgressBar) bindings[7],
            (android.widget.TextView) bindings[16],
            (android.widget.TextView) bindings[15],
            (android.widget.TextView) bindings[25]);
        // Each assignment below reads the same slot as the super argument for that view, so a slot
        // number must be changed in both places. If the layout puts a view of another type at that
        // id, the cast throws ClassCastException while the binding is being constructed.
        this.btnRecord = (android.widget.FrameLayout) bindings[29];
        this.buttonBack = (androidx.appcompat.widget.AppCompatImageButton) bindings[5];
        this.buttonEmoticon = (androidx.appcompat.widget.AppCompatImageButton) bindings[34];
        this.buttonOther = (androidx.appcompat.widget.AppCompatImageButton) bindings[6];
        this.buttonPlus = (androidx.appcompat.widget.AppCompatImageButton) bindings[35];
        this.etChat = (android.widget.EditText) bindings[28];
        this.iconEmoticonTabPlus = (android.widget.ImageView) bindings[20];
        this.layoutFanName = (androidx.constraintlayout.widget.ConstraintLayout) bindings[40];
        this.layoutPoping = (androidx.cardview.widget.CardView) bindings[42];
        this.popProfileImg = (com.google.android.material.imageview.ShapeableImageView) bindings[43];
        this.textPopProfileName = (android.widget.TextView) bindings[44];
        this.textPopTitle = (android.widget.TextView) bindings[45];
        this.layoutSelectedEmoticon = (androidx.constraintlayout.widget.ConstraintLayout) bindings[36];
        this.list = (com.elrivan.bstage.browser.common.TopFadingRecyclerView) bindings[17];
        this.txtStickerEmpty = (android.widget.TextView) bindings[25];
        this.imgBackground = (android.widget.ImageView) bindings[1];
        this.layoutRootInner = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.layoutInner = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.translateProgress = (android.widget.ProgressBar) bindings[7];
        // layoutTopInfo, slot 8, is assigned here only and is not among the super arguments.
        this.layoutTopInfo = (android.widget.LinearLayout) bindings[8];
        this.textTitle = (android.widget.TextView) bindings[9];
        this.textDday = (android.widget.TextView) bindings[11];
        this.llEmpty = (android.widget.LinearLayout) bindings[13];
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[14];
        this.tvEmptyName = (android.widget.TextView) bindings[15];
        this.tvEmptyMsg = (android.widget.TextView) bindings[16];
        this.layoutEmoticon = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.emoticonTabList = (androidx.recyclerview.widget.RecyclerView) bindings[21];
        this.emoticonScrollView = (androidx.core.widget.NestedScrollView) bindings[22];
        this.emoticonList = (com.elrivan.bstage.browser.common.TopFadingRecyclerView) bindings[23];
        this.stickerProgressIndicator = (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[24];
        this.ivRecord = (android.widget.ImageView) bindings[30];
        this.rlChatSend = (androidx.constraintlayout.widget.ConstraintLayout) bindings[31];
        this.buttonChatSend = (androidx.appcompat.widget.AppCompatImageButton) bindings[32];
        this.progressChatSend = (android.widget.RelativeLayout) bindings[33];
        this.imgSelectedEmoticon = (android.widget.ImageView) bindings[38];
        this.buttonChatTest = (android.widget.Button) bindings[48];
        // The root's plain tag is cleared first. Then this binding is stored under the
        // R.id.dataBinding key, where getTag(R.id.dataBinding) on the root view returns it.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called only after every field above is set. It sets flag 0x1 and calls k().
        f();
    }

    @Override
    public final void a() {
        // Nothing is bound to a view, so this pass only resets the flags.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean d() {
        // True while any dirty bit is set, for example right after construction when the flags are
        // 0x1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f() {
        // Assigned rather than ORed, so any earlier bits are dropped and 0x1 is the only bit left.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object variable) {
        // No local field is observed, so every id returns false.
        switch (localFieldId) {
        }
        return false;
    }

}
