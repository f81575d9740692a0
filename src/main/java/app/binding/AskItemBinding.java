/*
 * Concrete binding for the ask item layout. A static table gives 39 layout ids fixed slots 1 to
 * 39, and the constructor reads the resulting 40-slot array, passes 35 of its views to
 * ProfileDetailBaseBinding and assigns id-named fields from the same slots. It binds no data:
 * dirtyFlags is set to 1 on construction and by invalidateAll, executeBindings only clears it to
 * 0, and hasPendingBindings reports whether it is non-zero. Each method here touches dirtyFlags
 * only inside synchronized (this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;

import com.elrivan.bstage.browser.common.GradientView;
import com.google.android.material.imageview.ShapeableImageView;

public final class AskItemBinding extends ProfileDetailBaseBinding
{
    /**
     * Keys are layout view ids and values are array slots; slot 0 has no entry, and the
     * constructor reads it as a ConstraintLayout.
     */
    public static final SparseIntArray viewIndexes;
    /**
     * Starts as -1, but the constructor body runs after field initialisers and its invalidateAll
     * sets the value to 1; 0 means no pending bindings.
     */
    public long dirtyFlags = -1L;
    
    static {
        (viewIndexes = new SparseIntArray()).put(com.elrivan.bstage.kq.R.id.layoutContentTop, 1);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.layoutDate, 2);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textDate, 3);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 4);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.layoutProfileInfo, 5);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.layoutStarName, 6);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textTime, 7);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.iconStar, 8);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textStarName, 9);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clMiddle, 10);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.llAsk, 11);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.llAskMeProfile, 12);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.askProfile, 13);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvAskName, 14);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.gradientView, 15);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvAskMessage, 16);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvAskReplay, 17);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.layoutMessage, 18);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.layoutReply, 19);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.imgReplyEmoticon, 20);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textReplyName, 21);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textReply, 22);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.llMessage, 23);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clChatReplay, 24);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.icChatReplay, 25);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textMessage, 26);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clEmojiReplay, 27);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.imgEmoticon, 28);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.textTime2, 29);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clLive, 30);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clLiveBody, 31);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvLiveDesc, 32);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.liveReply, 33);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.cvVodMain, 34);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clEncoding, 35);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.clVod, 36);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.ivVod, 37);
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvVodTime, 38);
        // Slot 39 is the highest, which is why the public constructor asks for 40 slots; adding an
        // id here means raising that count too.
        AskItemBinding.viewIndexes.put(com.elrivan.bstage.kq.R.id.tvTranslate, 39);
    }
    
    /**
     * The 40 passed with the table must cover every index the private constructor reads, 0 through
     * 39.
     */
    public AskItemBinding(View view) {
        this(view, n_2.mapBindings(view, 40, null, AskItemBinding.viewIndexes));
    }

    /**
     * Each slot is cast to the type the superclass parameter expects, so a layout whose view at an
     * id has another type throws ClassCastException here. Arguments follow the superclass
     * parameter order, not slot order: views[13], the askProfile id, comes first and views[0]
     * comes fourteenth.
     */
    private AskItemBinding(View view, Object[] views) {
        super(null, view, (ShapeableImageView)views[13], (ConstraintLayout)views[24], (ConstraintLayout)views[27], (ConstraintLayout)views[35], (ConstraintLayout)views[30], (ConstraintLayout)views[10], (ConstraintLayout)views[36], (CardView)views[34], (GradientView)views[15], (ImageView)views[28], (ImageView)views[20], (ShapeableImageView)views[4], (ImageView)views[37], (ConstraintLayout)views[0], (ConstraintLayout)views[2], (ConstraintLayout)views[18], (LinearLayout)views[19], (ConstraintLayout)views[6], (ImageView)views[33], (ConstraintLayout)views[11], (LinearLayout)views[12], (LinearLayout)views[23], (TextView)views[3], (TextView)views[26], (TextView)views[22], (TextView)views[21], (TextView)views[9], (TextView)views[7], (TextView)views[29], (AppCompatTextView)views[16], (TextView)views[14], (TextView)views[17], (TextView)views[32], (TextView)views[39], (TextView)views[38]);
        // These fields take views from slots already passed to the superclass, so each is a second
        // reference to one of those objects; slot 28 goes both to iconView here and to imgEmoticon
        // three lines down.
        this.iconView = (android.widget.ImageView) views[28];
        this.textReply = (android.widget.TextView) views[22];
        this.ivVod = (android.widget.ImageView) views[37];
        this.imgEmoticon = (android.widget.ImageView) views[28];
        this.cvVodMain = (androidx.cardview.widget.CardView) views[34];
        this.liveReply = (android.widget.ImageView) views[33];
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) views[4];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) views[2];
        this.clVod = (androidx.constraintlayout.widget.ConstraintLayout) views[36];
        this.clMiddle = (androidx.constraintlayout.widget.ConstraintLayout) views[10];
        this.clLive = (androidx.constraintlayout.widget.ConstraintLayout) views[30];
        this.clEncoding = (androidx.constraintlayout.widget.ConstraintLayout) views[35];
        this.tvTranslate = (android.widget.TextView) views[39];
        this.tvAskReplay = (android.widget.TextView) views[17];
        this.textTime = (android.widget.TextView) views[7];
        this.llAsk = (androidx.constraintlayout.widget.ConstraintLayout) views[11];
        this.clChatReplay = (androidx.constraintlayout.widget.ConstraintLayout) views[24];
        this.llAskMeProfile = (android.widget.LinearLayout) views[12];
        this.layoutStarName = (androidx.constraintlayout.widget.ConstraintLayout) views[6];
        this.clEmojiReplay = (androidx.constraintlayout.widget.ConstraintLayout) views[27];
        // Clears layoutHeader's tag before the view passed in is tagged with this binding.
        this.layoutHeader.setTag(null);
        // Stores this binding on the view under the dataBinding id, so code holding only the view
        // can fetch it with getTag on that id; a second binding built on the same view would
        // replace the tag.
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        // Marks the binding pending, so hasPendingBindings returns true until executeBindings next
        // runs.
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean i(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
