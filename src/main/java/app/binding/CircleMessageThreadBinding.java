/*
 * Binds a private-message thread row of 46 slots that embeds three included layouts, a header, a
 * content and a footer binding, and drives their visibility from dirty bits. The constructor casts
 * slots, clears tags, links the includes back to this binding, registers itself on the root and
 * calls invalidateAll, which dirties this row and all three includes. Observed models and includes
 * report changes through i, which sets a bit for each source. executeBindings turns those bits
 * into visibility changes and a reset of the header, footer and label, then runs each include's
 * pending bindings.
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

import com.elrivan.bstage.browser.common.GradientView;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.job.TextBindingAdapters;

public final class CircleMessageThreadBinding extends PanelBinding {

    /**
     * Include group 0 places fragment_circle_history_thread_row and
     * fragment_circle_history_read_row at slots 5 and 6, and group 1 places
     * fragment_circle_my_message_row at slot 4; these are the slots the constructor casts to the
     * include binding types.
     */
    public static final app.context.IncludedLayouts sIncludes = new app.context.IncludedLayouts(46);
    static {
        String[] _includeLayouts_0 = new String[] {"fragment_circle_history_thread_row", "fragment_circle_history_read_row"};
        int[] _includeIds_0 = new int[] {5, 6};
        int[] _includeLayouts_1 = new int[] {  R.layout.fragment_circle_history_thread_row, R.layout.fragment_circle_history_read_row };
        sIncludes.setIncludes(0,  _includeIds_0, _includeLayouts_0,  _includeLayouts_1);
        String[] _includeLayouts_3 = new String[] {"fragment_circle_my_message_row"};
        int[] _includeIds_3 = new int[] {4};
        int[] _includeLayouts_4 = new int[] {  R.layout.fragment_circle_my_message_row };
        sIncludes.setIncludes(1,  _includeIds_3, _includeLayouts_3,  _includeLayouts_4);
    }
    /**
     * Plain view slots start at 7; slots 0 to 6 are the root, the three views handed to the
     * superclass and the included layouts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutContentLeft, 7);
        sViewsWithIds.put(R.id.layoutContentTop, 8);
        sViewsWithIds.put(R.id.layoutDate, 9);
        sViewsWithIds.put(R.id.textDate, 10);
        sViewsWithIds.put(R.id.imgStarProfile, 11);
        sViewsWithIds.put(R.id.layoutStarName, 12);
        sViewsWithIds.put(R.id.textStarName, 13);
        sViewsWithIds.put(R.id.textTime, 14);
        sViewsWithIds.put(R.id.clMiddle, 15);
        sViewsWithIds.put(R.id.llAsk, 16);
        sViewsWithIds.put(R.id.llAskMeProfile, 17);
        sViewsWithIds.put(R.id.askProfile, 18);
        sViewsWithIds.put(R.id.tvAskName, 19);
        sViewsWithIds.put(R.id.gradientView, 20);
        sViewsWithIds.put(R.id.tvAskMessage, 21);
        sViewsWithIds.put(R.id.tvAskReplay, 22);
        sViewsWithIds.put(R.id.layoutMessage, 23);
        sViewsWithIds.put(R.id.layoutReply, 24);
        sViewsWithIds.put(R.id.imgReplyEmoticon, 25);
        sViewsWithIds.put(R.id.textReplyName, 26);
        sViewsWithIds.put(R.id.textReply, 27);
        sViewsWithIds.put(R.id.llMessage, 28);
        sViewsWithIds.put(R.id.clChatReplay, 29);
        sViewsWithIds.put(R.id.icChatReplay, 30);
        sViewsWithIds.put(R.id.textMessage, 31);
        sViewsWithIds.put(R.id.clEmojiReplay, 32);
        sViewsWithIds.put(R.id.imgEmoticon, 33);
        sViewsWithIds.put(R.id.textTime2, 34);
        sViewsWithIds.put(R.id.clLive, 35);
        sViewsWithIds.put(R.id.clLiveBody, 36);
        sViewsWithIds.put(R.id.tvLiveDesc, 37);
        sViewsWithIds.put(R.id.liveReply, 38);
        sViewsWithIds.put(R.id.cvVodMain, 39);
        sViewsWithIds.put(R.id.clEncoding, 40);
        sViewsWithIds.put(R.id.clVod, 41);
        sViewsWithIds.put(R.id.ivVod, 42);
        sViewsWithIds.put(R.id.tvVodTime, 43);
        sViewsWithIds.put(R.id.layoutPop, 44);
        sViewsWithIds.put(R.id.tvTranslate, 45);
    }
    /**
     * Bit layout: 0x1 content, 0x2 header, 0x4 the AreYouMe model's field 0, 0x8 footer, 0x10
     * model, 0x20 the AreYouMe model's field 14, 0x40 full invalidate. All bits are set until
     * invalidateAll sets 0x40.
     */
    public long mDirtyFlags = -1L;

    public CircleMessageThreadBinding(View root) {
        this(root, androidx.databinding.n_2.h(root, 46, sIncludes, sViewsWithIds));
    }

    private CircleMessageThreadBinding(View root, Object[] bindings) {
        // Slot 4 (PrivateMessageBase), slot 6 (MessageBaseBinding) and slot 5
        // (PrivateMessageItemBinding5) are the included header, content and footer, matching the
        // types i uses for each.
        super(null, root, (ImageView) bindings[2], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0],
                (PrivateMessageBase) bindings[4], (MessageBaseBinding) bindings[6], (PrivateMessageItemBinding5) bindings[5],
                (TextView) bindings[3]);
        // views without a field are only cast to check the layout
        ShapeableImageView askProfile = (ShapeableImageView) bindings[18];
        ConstraintLayout clChatReplay = (ConstraintLayout) bindings[29];
        ConstraintLayout clEmojiReplay = (ConstraintLayout) bindings[32];
        ConstraintLayout clEncoding = (ConstraintLayout) bindings[40];
        ConstraintLayout clLive = (ConstraintLayout) bindings[35];
        ConstraintLayout clLiveBody = (ConstraintLayout) bindings[36];
        ConstraintLayout clMiddle = (ConstraintLayout) bindings[15];
        ConstraintLayout clVod = (ConstraintLayout) bindings[41];
        CardView cvVodMain = (CardView) bindings[39];
        GradientView gradientView = (GradientView) bindings[20];
        ImageView icChatReplay = (ImageView) bindings[30];
        ImageView imgEmoticon = (ImageView) bindings[33];
        ImageView imgReplyEmoticon = (ImageView) bindings[25];
        ShapeableImageView imgStarProfile = (ShapeableImageView) bindings[11];
        ImageView ivVod = (ImageView) bindings[42];
        ConstraintLayout layoutContentLeft = (ConstraintLayout) bindings[7];
        ConstraintLayout layoutContentTop = (ConstraintLayout) bindings[8];
        ConstraintLayout layoutDate = (ConstraintLayout) bindings[9];
        ConstraintLayout layoutMessage = (ConstraintLayout) bindings[23];
        ConstraintLayout layoutPop = (ConstraintLayout) bindings[44];
        LinearLayout layoutReply = (LinearLayout) bindings[24];
        LinearLayout layoutStarName = (LinearLayout) bindings[12];
        ImageView liveReply = (ImageView) bindings[38];
        ConstraintLayout llAsk = (ConstraintLayout) bindings[16];
        LinearLayout llAskMeProfile = (LinearLayout) bindings[17];
        LinearLayout llMessage = (LinearLayout) bindings[28];
        TextView textDate = (TextView) bindings[10];
        TextView textMessage = (TextView) bindings[31];
        TextView textReply = (TextView) bindings[27];
        TextView textReplyName = (TextView) bindings[26];
        TextView textStarName = (TextView) bindings[13];
        TextView textTime = (TextView) bindings[14];
        TextView textTime2 = (TextView) bindings[34];
        AppCompatTextView tvAskMessage = (AppCompatTextView) bindings[21];
        TextView tvAskName = (TextView) bindings[19];
        TextView tvAskReplay = (TextView) bindings[22];
        TextView tvLiveDesc = (TextView) bindings[37];
        TextView tvTranslate = (TextView) bindings[45];
        TextView tvVodTime = (TextView) bindings[43];
        this.clLeft.setTag(null);
        this.ivIcon.setTag(null);
        root.setTag(null);
        // Each include is linked only if present, yet invalidateAll below dereferences all three,
        // so the layout must provide every include.
        if (this.header != null) {
            this.header.C = this;
        }
        if (this.content != null) {
            this.content.C = this;
        }
        if (this.footer != null) {
            this.footer.C = this;
        }
        this.tvLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Children are invalidated before this row asks for its own rebind, so their pending state
        // is already set when executeBindings runs them.
        header.invalidateAll();
        footer.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while any include still has work, even when its own flags are
        // clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means that a change arriving mid-pass sets fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        // Defaults to GONE; only a pass without bit 0x40 or 0x10 switches it to VISIBLE.
        int visibility = View.GONE;
        int contentVisibility;

        // Mask 0x74 covers the full invalidate, the model and both AreYouMe bits; any of them
        // gives contentVisibility GONE. Content visibility is only written under the same mask, so
        // each write sets GONE. Example: a field 14 change (0x20) hides the content root without
        // touching clLeft.
        if ((dirtyFlags & 0x74L) != 0) {
            if ((dirtyFlags & 0x74L) != 0) {
                    dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x50L) != 0) {
                if ((dirtyFlags & 0x50L) != 0) {
                        dirtyFlags |= 0x80000L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                        dirtyFlags |= 0x200L;
                }
            }
            contentVisibility = View.GONE;
        } else {
            contentVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= 0x8000L;
            }
            if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= 0x20000L;
            }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                androidx.databinding.n_2.l(null);
        }
        // Mask 0x50 is the full invalidate or the model bit; when set, visibility stays GONE, and
        // the write block below uses the same mask, so clLeft and the footer root are hidden on
        // each write. VISIBLE is computed only when that block is skipped.
        if ((dirtyFlags & 0x50L) != 0) {
            if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= 0x800L;
            }
            if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= 0x2000L;
            }
        } else {
            visibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.clLeft.setVisibility(visibility);
            // the included header is reset to an empty model
            ChatMessageItemBinding headerImpl = (ChatMessageItemBinding) this.header;
            headerImpl.o(0, null);
            headerImpl.messageItem = null;
            // The header's dirty bit 0x1 is set under the header's own lock, matching how this
            // class guards its own flags.
            synchronized (headerImpl) {
                headerImpl.dirtyFlags |= 0x1L;
            }
            headerImpl.notifyPropertyChanged(11);
            headerImpl.k();
            this.footer.getRoot().setVisibility(visibility);
            this.footer.setPrivateMessageItem(null);
            // The footer's item and the label text are both reset to null under the same mask.
            TextBindingAdapters.bindText(this.tvLabel, null);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            this.content.getRoot().setVisibility(contentVisibility);
        }
        // Includes run after this row's writes, so the header reset above is applied in the same
        // pass.
        header.executePendingBindings();
        footer.executePendingBindings();
        content.executePendingBindings();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((MessageBaseBinding) object, fieldId);
            case 1 :
                return onChangeHeader((PrivateMessageBase) object, fieldId);
            case 2 :
                return onChangeModelAreYouMe((PrivateMessageAdapterStatusModel) object, fieldId);
            case 3 :
                return onChangeFooter((PrivateMessageItemBinding5) object, fieldId);
            case 4 :
                return onChangeModel((CirclePrivateMessageItem) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0, setting its bit and returning true to report a
     * change; other ids return false and leave the flags unchanged.
     */
    private boolean onChangeContent(MessageBaseBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeHeader(PrivateMessageBase object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelAreYouMe(PrivateMessageAdapterStatusModel object, int fieldId) {
        // Field 14 gets its own bit, 0x20, which falls under mask 0x74 but not 0x50, so it affects
        // only the content root.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFooter(PrivateMessageItemBinding5 object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModel(CirclePrivateMessageItem object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
}
