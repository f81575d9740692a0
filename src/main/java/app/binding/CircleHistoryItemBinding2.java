/*
 * Binds a message row from a status model and a message item. It decides whether the star profile
 * icon, the thread row and the read row are shown, and sets the room title. Change callbacks
 * reaching i() OR bits into mDirtyFlags under the object lock. a() snapshots and clears those
 * bits, then recomputes only the values whose mask bits are set. f(), n(), d() and a() each also
 * call into reactionBinding and replyBinding, so the two included row bindings are reset, given a
 * lifecycle owner, checked and bound together with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.IncludedLayouts;
import app.job.TextBindingAdapters;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;
import com.google.android.material.imageview.ShapeableImageView;

public final class CircleHistoryItemBinding2 extends PrivateMessageBinding {

    /**
     * Created with 16, the same slot count the public constructor passes along with this table.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(16);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only inside synchronized(this); -1 sets every bit
     * until f() replaces it with 32 at the end of construction. Bits used: 0x1 common binding, 0x2
     * and 0x10 status model, 0x4 reaction binding, 0x8 message, 0x20 from f().
     */
    public long mDirtyFlags = -1L;

    static {
        String[] includeLayouts = {"fragment_circle_history_thread_row", "fragment_circle_history_read_row"};
        // Slots 3 and 4 take the included thread and read rows, matching the constructor's casts
        // of views[3] to PrivateMessageItemBinding5 and views[4] to MessageBaseBinding.
        int[] includeIds = {3, 4};
        int[] includeLayoutIds = {com.elrivan.bstage.kq.R.layout.fragment_circle_history_thread_row,
                com.elrivan.bstage.kq.R.layout.fragment_circle_history_read_row};
        sIncludes.setIncludes(0, includeIds, includeLayouts, includeLayoutIds);
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot of the views array the constructor reads it from; slots 5 to 15
        // are listed here, slots 0 to 4 are not.
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutContent, 5);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutContentLeft, 6);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutContentTop, 7);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutDate, 8);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textDate, 9);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 10);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutProfileInfo, 11);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutStarName, 12);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textTime, 13);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.textStarName, 14);
        sViewsWithIds.put(com.elrivan.bstage.kq.R.id.layoutPop, 15);
    }

    public CircleHistoryItemBinding2(View root) {
        // The array returned by h for 16 slots goes to the private constructor, which casts
        // entries purely by index, so these indexes, the tables above and the casts must stay in
        // step.
        this(root, androidx.databinding.n_2.h(root, 16, sIncludes, sViewsWithIds));
    }

    private CircleHistoryItemBinding2(View root, Object[] views) {
        super(null, root, (ImageView) views[1], (ShapeableImageView) views[10], (ConstraintLayout) views[6],
                (ConstraintLayout) views[0], (ConstraintLayout) views[8], (ConstraintLayout) views[15],
                (MessageBaseBinding) views[4], (ConstraintLayout) views[12],
                (PrivateMessageItemBinding5) views[3], (TextView) views[9], (TextView) views[2],
                (TextView) views[14], (TextView) views[13]);
        // Several of these views were already handed to the superclass; they are also stored in
        // the named fields, e.g. slot 6 goes both to the superclass and to layoutContentLeft.
        this.layoutContent = (android.widget.FrameLayout) views[5];
        this.layoutContentLeft = (androidx.constraintlayout.widget.ConstraintLayout) views[6];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) views[8];
        this.textDate = (android.widget.TextView) views[9];
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) views[10];
        this.layoutStarName = (androidx.constraintlayout.widget.ConstraintLayout) views[12];
        this.textTime = (android.widget.TextView) views[13];
        this.textStarName = (android.widget.TextView) views[14];
        this.layoutPop = (androidx.constraintlayout.widget.ConstraintLayout) views[15];
        this.layoutThread = (app.binding.PrivateMessageItemBinding5) views[3];
        this.layoutRead = (app.binding.MessageBaseBinding) views[4];
        // Plain tags are cleared here; the keyed tag set further down stores this binding on the
        // root under R.id.dataBinding.
        iconView.setTag(null);
        root.setTag(null);
        // When present, each included binding gets this binding in its C field.
        if (replyBinding != null) {
            replyBinding.C = this;
        }
        if (reactionBinding != null) {
            reactionBinding.C = this;
        }
        nameView.setTag(null);
        root.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        // f() runs last because it calls into reactionBinding and replyBinding, which must already
        // be set, and it leaves mDirtyFlags at 32 so the first a() computes every value.
        f();
    }

    @Override
    public final void n(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner on to both included bindings after the superclass has
        // it.
        super.n(lifecycleOwner);
        reactionBinding.n(lifecycleOwner);
        replyBinding.n(lifecycleOwner);
    }

    @Override
    public final boolean d() {
        // Own bits are checked under the lock, then each included binding is asked in turn; a
        // pending change in any of the three gives true.
        synchronized( this ) {
            if( mDirtyFlags != 0L ) {
                return true;
            }
        }
        if( reactionBinding.d() ) {
            return true;
        }
        if( replyBinding.d() ) {
            return true;
        }
        return false;
    }

    @Override
    public final void f() {
        synchronized( this ) {
            // 32 is 0x20, inside both masks that a() tests (0x3a and 0x28), so the next a()
            // recomputes the read row, icon, thread row and title; both included bindings are
            // reset the same way before k() is called.
            mDirtyFlags = 32L;
        }
        reactionBinding.f();
        replyBinding.f();
        k();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        // localFieldId selects the observed object: 0 common binding, 1 status model, 2 reaction
        // binding, 3 message; any other id marks nothing and returns false.
        switch (localFieldId) {
            default:
                break;
            case 0 :
                return onChangeBindingCommon((MessageBaseBinding) object, fieldId);
            case 1 :
                return onChangeStatusModel((PrivateMessageAdapterStatusModel) object, fieldId);
            case 2 :
                return onChangeReactionBinding((PrivateMessageItemBinding5) object, fieldId);
            case 3 :
                return onChangeMessage((CirclePrivateMessageItem) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts; 0x1 lies outside both masks that a() tests, so it shows up as pending
     * through d() without recomputing any value.
     */
    private boolean onChangeBindingCommon(MessageBaseBinding BindingBindingCommon, int fieldId) {
        if( fieldId == 0 ) {
            synchronized( this ) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusModel(PrivateMessageAdapterStatusModel statusModel, int fieldId) {
        if( fieldId == 0 ) {
            synchronized( this ) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if( fieldId == 14 ) {
            synchronized( this ) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x4 is also outside both masks in a(), so it only makes d() report pending work.
     */
    private boolean onChangeReactionBinding(PrivateMessageItemBinding5 ReactionBinding, int fieldId) {
        if( fieldId == 0 ) {
            synchronized( this ) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x8 is in both masks, so a message change recomputes every value.
     */
    private boolean onChangeMessage(CirclePrivateMessageItem message, int fieldId) {
        if( fieldId == 0 ) {
            synchronized( this ) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized( this ) {
            // Snapshot and clear in one locked step, so bits flagged while a() is binding stay in
            // mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PrivateMessageAdapterStatusModel statusModel = mStatusModel;
        CirclePrivateMessageItem message = mMessage;
        // 0x3a covers 0x2, 0x8, 0x10 and 0x20, while 0x28 covers only 0x8 and 0x20, so the message
        // block never runs without the read block. Example: a status model field 14 change gives
        // 0x10, which hits 0x3a but not 0x28.
        long readDirty = dirtyFlags & 0x3aL;
        int hasThreads = 1;
        Long threadCount = null;
        int viewVisibilityReadLayout;
        CircleRoomInfoResponseData.Creator user;
        int hasMessage;
        int hasUser;
        String roomTitle;
        messageValues: {
            if (readDirty != 0L) {
                // A missing status model passes a null read id to checkRead; a missing message
                // skips the call and counts as unread, so the read row is GONE.
                String statusModelReadId = statusModel != null ? statusModel.getReadId() : null;
                boolean readRoomMessage;
                if (message != null) {
                    readRoomMessage = message.checkRead(statusModelReadId);
                } else {
                    readRoomMessage = false;
                }
                if (readDirty != 0L) {
                    dirtyFlags |= readRoomMessage ? 0x80L : 0x40L;
                }
                // read row is shown only for an already read message
                viewVisibilityReadLayout = readRoomMessage ? View.VISIBLE : View.GONE;
                long messageDirty = dirtyFlags & 0x28L;
                if (messageDirty != 0L) {
                    if (message != null) {
                        user = message.getUser();
                        roomTitle = message.getRoomTitle();
                    } else {
                        user = null;
                        roomTitle = null;
                    }
                    // Presence is carried as 0/1 ints; bits 0x80000 (message present) and 0x200
                    // (user present) gate the later reads of the thread count and the user type.
                    hasMessage = message != null ? 1 : 0;
                    if (messageDirty != 0L) {
                        if (hasMessage != 0) {
                            dirtyFlags |= 0x80000L;
                        } else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                    hasUser = user != null ? 1 : 0;
                    if ((dirtyFlags & 0x28L) != 0L) {
                        if (hasUser != 0) {
                            dirtyFlags |= 0x200L;
                        } else {
                            dirtyFlags |= 0x100L;
                        }
                    }
                    // Leaving the labelled block here keeps the values just computed; every other
                    // path falls through to the defaults below.
                    break messageValues;
                }
            } else {
                viewVisibilityReadLayout = 0;
            }
            // These defaults are reached only when 0x28 is clear, and they are never applied,
            // because the setters that would use them sit behind the same 0x28 mask.
            roomTitle = null;
            user = null;
            hasUser = 0;
            hasMessage = 0;
        }
        String userType;
        int hasUserType;
        // The type is read only when 0x200 was set, that is, when the message block ran and found
        // a user.
        if ((0x200L & dirtyFlags) != 0L) {
            if (user != null) {
                userType = user.getType();
            } else {
                userType = null;
            }
            hasUserType = userType != null ? 1 : 0;
        } else {
            userType = null;
            hasUserType = 0;
        }
        int hasThreadCount;
        // The thread count is read only when 0x80000 marks a present message; otherwise
        // threadCount stays null.
        if ((0x80000L & dirtyFlags) != 0L) {
            if (message != null) {
                threadCount = message.getThreadCount();
            }
            hasThreadCount = threadCount != null ? 1 : 0;
        } else {
            hasThreadCount = 0;
        }
        long messageDirty = dirtyFlags & 0x28L;
        if (messageDirty != 0L) {
            // A missing user or message forces the derived flags to 0. Bits 0x8000 (type known)
            // and 0x20000 (count known) then record the outcome for the STAR and thread checks
            // below.
            if (hasUser == 0) {
                hasUserType = 0;
            }
            if (hasMessage == 0) {
                hasThreadCount = 0;
            }
            if (messageDirty != 0L) {
                if (hasUserType != 0) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0L) {
                if (hasThreadCount != 0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            hasThreadCount = 0;
            hasUserType = 0;
        }
        boolean typeSTAR;
        // The match with "STAR" is exact and case-sensitive; a null type gives false.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (user != null) {
                userType = user.getType();
            }
            if (userType != null) {
                typeSTAR = userType.equals("STAR");
            } else {
                typeSTAR = false;
            }
        } else {
            typeSTAR = false;
        }
        // hasThreads starts at 1 and is cleared when 0x20000 is unset or l gives 0 or less for the
        // thread count, which is read again from the message when there is one.
        if ((dirtyFlags & 0x20000L) == 0L
                || androidx.databinding.n_2.l(message != null ? message.getThreadCount() : threadCount) <= 0L) {
            hasThreads = 0;
        }
        long bindDirty = dirtyFlags & 0x28L;
        int viewVisibilityImgStarProfile;
        int viewVisibilityThreadRow;
        // Visibilities are decided only under the message mask. A STAR user shows the icon and a
        // surviving hasThreads shows the thread row; otherwise each is GONE. Example: type "STAR"
        // with a null thread count gives the icon VISIBLE and the thread row GONE.
        if (bindDirty != 0L) {
            if (hasUserType == 0) {
                typeSTAR = false;
            }
            if (hasThreadCount == 0) {
                hasThreads = 0;
            }
            if (bindDirty != 0L) {
                dirtyFlags |= typeSTAR ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x28L) != 0L) {
                dirtyFlags |= hasThreads != 0 ? 0x2000L : 0x1000L;
            }
            viewVisibilityImgStarProfile = typeSTAR ? View.VISIBLE : View.GONE;
            viewVisibilityThreadRow = hasThreads == 0 ? View.GONE : View.VISIBLE;
        } else {
            viewVisibilityImgStarProfile = 0;
            viewVisibilityThreadRow = 0;
        }
        // Views are written under the same masks that computed their values, so a status-only
        // change leaves the icon, thread row and title alone; the message is also handed to
        // reactionBinding.
        if ((dirtyFlags & 0x28L) != 0L) {
            this.iconView.setVisibility(viewVisibilityImgStarProfile);
            this.reactionBinding.x.setVisibility(viewVisibilityThreadRow);
            this.reactionBinding.setPrivateMessageItem(message);
            TextBindingAdapters.setText(this.nameView, roomTitle);
        }
        if ((dirtyFlags & 0x3aL) != 0L) {
            this.replyBinding.x.setVisibility(viewVisibilityReadLayout);
        }
        // Both included bindings have b() called on every a(), even when no mask matched.
        reactionBinding.b();
        replyBinding.b();
    }
}
