/*
 * Binds one private-message row: a 40-slot view array, two included sub-layouts and two variables,
 * status and item. Setters and change callbacks OR bits into mDirtyFlags under the object lock.
 * executeBindings snapshots and clears those bits, then works out whether the item was read,
 * whether its creator's type is "STAR" and whether it has threads. Each answer becomes a
 * visibility for the badge image or for the root of an included binding. The included bindings are
 * invalidated, given the lifecycle owner and flushed together with this row, and
 * hasPendingBindings asks them too.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.lifecycle.LifecycleOwner;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.context.IncludedLayouts;

public final class PrivateMessageRowBinding extends PrivateMessageItemBinding7 {

    /**
     * Declares at root index 0 two included layouts filling slots 2 and 3; the constructor casts
     * those to PrivateMessageItemBinding5 and MessageBaseBinding.
     */
    public static final IncludedLayouts sIncludes;
    /**
     * Assigns slots 4 to 39; together with slot 0 and the include slots 2 and 3, the array needs
     * 40 entries.
     */
    public static final SparseIntArray sViewsWithIds;
    // Pending-change bits consumed by executeBindings
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(40);
        sIncludes.setIncludes(0,
                new int[]{
                        2,
                        3
                },
                new String[]{"fragment_circle_history_thread_row",
                        "fragment_circle_history_read_row"},
                new int[]{
                        R.layout.fragment_circle_history_thread_row,
                        R.layout.fragment_circle_history_read_row
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.layoutContentLeft, 5);
        sViewsWithIds.put(R.id.layoutContentTop, 6);
        sViewsWithIds.put(R.id.layoutDate, 7);
        sViewsWithIds.put(R.id.textDate, 8);
        sViewsWithIds.put(R.id.imgStarProfile, 9);
        sViewsWithIds.put(R.id.layoutProfileInfo, 10);
        sViewsWithIds.put(R.id.layoutStarName, 11);
        sViewsWithIds.put(R.id.textTime, 12);
        sViewsWithIds.put(R.id.textStarName, 13);
        sViewsWithIds.put(R.id.clMiddle, 14);
        sViewsWithIds.put(R.id.layoutAudio, 15);
        sViewsWithIds.put(R.id.layoutAudioView, 16);
        sViewsWithIds.put(R.id.btnAudioPlay, 17);
        sViewsWithIds.put(R.id.pbAudio, 18);
        sViewsWithIds.put(R.id.ivAudioPlay, 19);
        sViewsWithIds.put(R.id.visualizer, 20);
        sViewsWithIds.put(R.id.btnVisualizer, 21);
        sViewsWithIds.put(R.id.tvAudioLength, 22);
        sViewsWithIds.put(R.id.btnAudioExpand, 23);
        sViewsWithIds.put(R.id.ivAudioExpand, 24);
        sViewsWithIds.put(R.id.pbAudioPending, 25);
        sViewsWithIds.put(R.id.btnTranslate, 26);
        sViewsWithIds.put(R.id.layoutMessage, 27);
        sViewsWithIds.put(R.id.llHidden, 28);
        sViewsWithIds.put(R.id.llMessage, 29);
        sViewsWithIds.put(R.id.textMessage, 30);
        sViewsWithIds.put(R.id.viewTranslateLine, 31);
        sViewsWithIds.put(R.id.textMessageTranslate, 32);
        sViewsWithIds.put(R.id.clEmojiReplay, 33);
        sViewsWithIds.put(R.id.imgEmoticon, 34);
        sViewsWithIds.put(R.id.layoutPlayTime, 35);
        sViewsWithIds.put(R.id.tvVideoLength, 36);
        sViewsWithIds.put(R.id.iconEmoticonHidden, 37);
        sViewsWithIds.put(R.id.textTime2, 38);
        sViewsWithIds.put(R.id.imgProgress, 39);
    }

    public PrivateMessageRowBinding(View view) {
        this(view, n_2.h(view, 40, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast reads the slot that the static tables assign, e.g. slot 2 is the thread-row
     * include and slot 3 the read-row include.
     */
    private PrivateMessageRowBinding(View view, Object[] bindings) {
        super(null, view, (FrameLayout) bindings[23], (FrameLayout) bindings[17],
                (ImageView) bindings[26], (View) bindings[21],
                (ConstraintLayout) bindings[14],
                (ShapeableImageView) bindings[37], (ImageView) bindings[1],
                (ShapeableImageView) bindings[34], (FrameLayout) bindings[39],
                (ShapeableImageView) bindings[9], (ImageView) bindings[24],
                (ImageView) bindings[19], (LinearLayout) bindings[15],
                (ConstraintLayout) bindings[0],
                (ConstraintLayout) bindings[7],
                (ConstraintLayout) bindings[27], (LinearLayout) bindings[35],
                (MessageBaseBinding) bindings[3], (ConstraintLayout) bindings[11],
                (PrivateMessageItemBinding5) bindings[2], (LinearLayout) bindings[28],
                (ProgressBar) bindings[18],
                (ProgressBar) bindings[25], (TextView) bindings[8],
                (TextView) bindings[30], (TextView) bindings[32],
                (TextView) bindings[13], (TextView) bindings[12],
                (TextView) bindings[38], (TextView) bindings[22],
                (TextView) bindings[36], (View) bindings[31],
                (SeekBar) bindings[20]);
        // Keeps typed references to the slot views in fields, including slot 16, which is not
        // among the superclass arguments.
        this.layoutContent = (android.widget.FrameLayout) bindings[4];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.textDate = (android.widget.TextView) bindings[8];
        this.imgStarProfile = (com.google.android.material.imageview.ShapeableImageView) bindings[9];
        this.layoutStarName = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.textTime = (android.widget.TextView) bindings[12];
        this.textStarName = (android.widget.TextView) bindings[13];
        this.layoutAudio = (android.widget.LinearLayout) bindings[15];
        this.layoutAudioView = (android.widget.LinearLayout) bindings[16];
        this.btnAudioPlay = (android.widget.FrameLayout) bindings[17];
        this.pbAudio = (android.widget.ProgressBar) bindings[18];
        this.ivAudioPlay = (android.widget.ImageView) bindings[19];
        this.visualizer = (android.widget.SeekBar) bindings[20];
        this.tvAudioLength = (android.widget.TextView) bindings[22];
        this.btnAudioExpand = (android.widget.FrameLayout) bindings[23];
        this.ivAudioExpand = (android.widget.ImageView) bindings[24];
        this.pbAudioPending = (android.widget.ProgressBar) bindings[25];
        this.btnTranslate = (android.widget.ImageView) bindings[26];
        this.layoutMessage = (androidx.constraintlayout.widget.ConstraintLayout) bindings[27];
        this.llHidden = (android.widget.LinearLayout) bindings[28];
        this.textMessage = (android.widget.TextView) bindings[30];
        this.viewTranslateLine = (android.view.View) bindings[31];
        this.textMessageTranslate = (android.widget.TextView) bindings[32];
        this.imgEmoticon = (com.google.android.material.imageview.ShapeableImageView) bindings[34];
        this.layoutPlayTime = (android.widget.LinearLayout) bindings[35];
        this.tvVideoLength = (android.widget.TextView) bindings[36];
        this.iconEmoticonHidden = (com.google.android.material.imageview.ShapeableImageView) bindings[37];
        this.textTime2 = (android.widget.TextView) bindings[38];
        this.imgProgress = (android.widget.FrameLayout) bindings[39];
        this.layoutThread = (app.binding.PrivateMessageItemBinding5) bindings[2];
        this.layoutRead = (app.binding.MessageBaseBinding) bindings[3];
        this.badgeImage.setTag(null);
        // Stores this binding under R.id.dataBinding on the root after clearing its plain tag.
        view.setTag(null);
        if (this.includedStatusBinding != null) {
            this.includedStatusBinding.C = this;
        }
        if (this.includedMessageBinding != null) {
            this.includedMessageBinding.C = this;
        }
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a setter running during the pass sets fresh bits
        // for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PrivateMessageAdapterStatusModel status = this.status;
        CirclePrivateMessageItem item = this.item;
        // 0x3a covers bits 2 and 16 (status), 8 (item) and 32 (invalidateAll); only these affect
        // the read row.
        long statusOrItemDirty = dirtyFlags & 0x3aL;
        // threadRowVisibility starts at 8 (View.GONE) and becomes 0 (View.VISIBLE) when hasThreads
        // holds.
        int threadRowVisibility = 8;
        Long threadCount = null;
        boolean hasThreads = true;
        int readRowVisibility;
        CircleRoomInfoResponseData.Creator creator;
        boolean itemNotNull;
        boolean creatorNotNull;
        if (statusOrItemDirty != 0L) {
            // A null status gives a null readId, which is still passed to item.checkRead.
            String readId = status != null ? status.getReadId() : null;
            boolean checkRead;
            if (item != null) {
                // A null item counts as unread: checkRead false gives readRowVisibility 8, true
                // gives 0.
                checkRead = item.checkRead(readId);
            } else {
                checkRead = false;
            }
            if (statusOrItemDirty != 0L) {
                dirtyFlags |= checkRead ? 128L : 64L;
            }
            readRowVisibility = checkRead ? 0 : 8;
            // 0x28 is bits 8 and 32, so only an item change or full invalidation re-reads the
            // creator and thread count; a status-only change takes the else branch.
            long itemDirty = dirtyFlags & 0x28L;
            if (itemDirty != 0L) {
                if (item != null) {
                    creator = item.getUser();
                } else {
                    creator = null;
                }
                itemNotNull = item != null;
                if (itemDirty != 0L) {
                    if (itemNotNull) {
                        // 0x80000 marks a non-null item and gates the getThreadCount read below;
                        // 0x40000 marks null.
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                creatorNotNull = creator != null;
                if ((dirtyFlags & 0x28L) != 0L) {
                    if (creatorNotNull) {
                        // 0x200 marks a non-null creator and gates the read of its type.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                creator = null;
                creatorNotNull = false;
                itemNotNull = false;
            }
        } else {
            // No relevant bit is set: these defaults are never applied, because the setVisibility
            // calls below test the same masks.
            creator = null;
            readRowVisibility = 0;
            creatorNotNull = false;
            itemNotNull = false;
        }
        String userType;
        boolean userTypeNotNull;
        if ((0x200L & dirtyFlags) != 0L) {
            if (creator != null) {
                userType = creator.getType();
            } else {
                userType = null;
            }
            userTypeNotNull = userType != null;
        } else {
            userType = null;
            userTypeNotNull = false;
        }
        boolean threadCountNotNull;
        if ((0x80000L & dirtyFlags) != 0L) {
            if (item != null) {
                threadCount = item.getThreadCount();
            }
            threadCountNotNull = threadCount != null;
        } else {
            threadCountNotNull = false;
        }
        // Folds the null checks together: a null creator forces userTypeNotNull false, a null item
        // forces threadCountNotNull false, and the results choose bits 0x8000/0x4000 and
        // 0x20000/0x10000.
        long itemFlags = dirtyFlags & 0x28L;
        if (itemFlags != 0L) {
            if (!creatorNotNull) {
                userTypeNotNull = false;
            }
            if (!itemNotNull) {
                threadCountNotNull = false;
            }
            if (itemFlags != 0L) {
                if (userTypeNotNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0L) {
                if (threadCountNotNull) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            threadCountNotNull = false;
            userTypeNotNull = false;
        }
        boolean isStar;
        // Only a creator whose type equals "STAR" sets isStar; a null type or any other string
        // leaves it false, so the badge gets 8.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (creator != null) {
                userType = creator.getType();
            }
            if (userType != null) {
                isStar = userType.equals("STAR");
            } else {
                isStar = false;
            }
        } else {
            isStar = false;
        }
        // hasThreads stays true only if the count is non-null (bit 0x20000) and its value from
        // n_2.safeUnbox is above 0: a count of 3 shows the thread row, a count of 0 hides it.
        if ((dirtyFlags & 0x20000L) == 0L
                || n_2.safeUnbox(item != null ? item.getThreadCount() : threadCount) <= 0L) {
            hasThreads = false;
        }
        // Turns the flags into visibilities, e.g. creator type "STAR" and a thread count of 2 give
        // starVisibility 0 and threadRowVisibility 0.
        long visibilityFlags = dirtyFlags & 0x28L;
        int starVisibility;
        if (visibilityFlags != 0L) {
            if (!userTypeNotNull) {
                isStar = false;
            }
            if (!threadCountNotNull) {
                hasThreads = false;
            }
            if (visibilityFlags != 0L) {
                // Bits 1024/2048 and 4096/8192 record isStar and hasThreads for this pass.
                dirtyFlags |= isStar ? 2048L : 1024L;
            }
            if ((dirtyFlags & 0x28L) != 0L) {
                dirtyFlags |= hasThreads ? 8192L : 4096L;
            }
            starVisibility = isStar ? 0 : 8;
            if (hasThreads) {
                threadRowVisibility = 0;
            }
        } else {
            // Placeholders only; the block below writes visibilities under the same 0x28 test.
            starVisibility = 0;
            threadRowVisibility = 0;
        }
        // The badge, the thread-row root and the item passed to includedMessageBinding change only
        // on an item change or full invalidation.
        if ((dirtyFlags & 0x28L) != 0L) {
            this.badgeImage.setVisibility(starVisibility);
            this.includedMessageBinding.getRoot().setVisibility(threadRowVisibility);
            this.includedMessageBinding.setPrivateMessageItem(item);
        }
        // The read row also reacts to status changes (bits 2 and 16) without touching the
        // item-derived views.
        if ((dirtyFlags & 0x3aL) != 0L) {
            this.includedStatusBinding.getRoot().setVisibility(readRowVisibility);
        }
        // Children are flushed on every pass, even when this row had no relevant bits, so their
        // own pending changes still get applied.
        this.includedMessageBinding.executePendingBindings();
        this.includedStatusBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock covers only this row's flags; the included bindings are queried after it is
        // released.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedMessageBinding.hasPendingBindings()) {
            return true;
        }
        return this.includedStatusBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 32 lies in both masks 0x28 and 0x3a, so the next executeBindings recomputes the
            // badge, thread-row and read-row visibility.
            this.mDirtyFlags = 32L;
        }
        this.includedMessageBinding.invalidateAll();
        this.includedStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean i(int localFieldId, int fieldId, Object object) {
        // localFieldId 1 and 3 match the registrations in setStatus and setItem; ids 0 and 2 go to
        // handlers for the two included bindings; any other id reports no change.
        if (localFieldId == 0) {
            return onChangeIncludedMessage((MessageBaseBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeStatus((PrivateMessageAdapterStatusModel) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeIncluded((PrivateMessageItemBinding5) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeItem((CirclePrivateMessageItem) object, fieldId);
    }

    /**
     * Bit 1 lies outside both masks, so it only keeps hasPendingBindings true until the next pass
     * clears it; bit 4 in onChangeIncluded works the same way.
     */
    private boolean onChangeIncludedMessage(MessageBaseBinding includedMessage, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeStatus(PrivateMessageAdapterStatusModel status, int fieldId) {
        // fieldId 0 (the whole status object) sets bit 2 and fieldId 14 sets bit 16; both are only
        // in 0x3a, so just the read row is recomputed. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 14) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    private boolean onChangeIncluded(PrivateMessageItemBinding5 included, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeItem(CirclePrivateMessageItem item, int fieldId) {
        // Bit 8 is in both masks, so any item change recomputes all three visibilities.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both included bindings so they bind under the same lifecycle as
        // this row.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedMessageBinding.setLifecycleOwner(lifecycleOwner);
        this.includedStatusBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setStatus(PrivateMessageAdapterStatusModel _status) {
        // Registering under localFieldId 1 routes later change callbacks from this status to
        // onChangeStatus.
        updateRegistration(1, _status);
        this.status = _status;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void setItem(CirclePrivateMessageItem _item) {
        // Bit 8, set below, lies in both masks, so a new item refreshes the badge, thread row and
        // read row; id 3 matches the onChangeItem branch of i.
        o(3, _item);
        this.item = _item;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }
}
