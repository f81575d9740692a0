/*
 * Binds a message row that includes two child bindings, a thread row in slot 2 and a read row in
 * slot 3, and recomputes their visibility from a status model and a message. Change notices arrive
 * through i(), which sets bits in dirtyFlags. a() snapshots and clears those bits, derives a read
 * flag and thread state, then applies visibility and text only for the groups whose bits were set.
 * f() marks this binding and both children dirty, d() reports pending work in any of the three,
 * and n() hands one lifecycle owner to all three.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.n_2;
import androidx.lifecycle.LifecycleOwner;

import app.context.IncludedLayouts;
import app.job.TextBindingAdapters;

import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;

public final class PrivateMessageItemBinding3 extends PrivateMessageBaseBinding {

    /**
     * 13 slots in total. Slots 2 and 3 come from the include table set up in the static block, and
     * slots 4 to 12 from viewsWithIds.
     */
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(0xd);
    public static final SparseIntArray viewsWithIds;

    /**
     * -1L marks every bit dirty until the constructor's f() call replaces it with 32.
     */
    public long dirtyFlags = -1L;

    public PrivateMessageItemBinding3(View view) {
        this(view, n_2.h(view, 0xd, includedLayouts, viewsWithIds));
    }

    private PrivateMessageItemBinding3(View view, Object[] objects) {

        // objects[2] and objects[3] are the included bindings, cast to PrivateMessageItemBinding5
        // and MessageBaseBinding. The same slots are assigned again below to layoutThread and
        // layoutRead.
        super(null, view, (View) objects[8], (ConstraintLayout) objects[0], (ConstraintLayout) objects[6], (ConstraintLayout) objects[12], (MessageBaseBinding) objects[3], (LinearLayout) objects[9], (PrivateMessageItemBinding5) objects[2], (TextView) objects[7], (TextView) objects[1], (TextView) objects[10], (TextView) objects[11]);
        this.layoutContent = (androidx.constraintlayout.widget.ConstraintLayout) objects[4];
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) objects[6];
        this.textDate = (android.widget.TextView) objects[7];
        this.imgStarProfile = (android.view.View) objects[8];
        this.layoutStarName = (android.widget.LinearLayout) objects[9];
        this.textStarName = (android.widget.TextView) objects[10];
        this.textTime = (android.widget.TextView) objects[11];
        this.layoutPop = (androidx.constraintlayout.widget.ConstraintLayout) objects[12];
        this.layoutThread = (app.binding.PrivateMessageItemBinding5) objects[2];
        this.layoutRead = (app.binding.MessageBaseBinding) objects[3];


        View divider = (View) objects[8];
        ConstraintLayout layoutContent = (ConstraintLayout) objects[4];
        ConstraintLayout layoutLeft = (ConstraintLayout) objects[0];
        ConstraintLayout layoutTop = (ConstraintLayout) objects[5];


        layoutLeft.setTag(null);

        // The null checks let construction continue when an included binding is absent.
        if (statusView != null) {
            statusView.C = this;
        }
        if (profileView != null) {
            profileView.C = this;
        }

        textName.setTag(null);
        view.setTag(com.elrivan.bstage.kq.R.id.dataBinding, this);
        f();
    }

    @Override
    public final void a() {
        long flags;
        PrivateMessageAdapterStatusModel model;
        CirclePrivateMessageItem message;
        String readId;
        boolean isRead;
        int readVisibility;
        String roomTitle;
        int hasRoomTitle;
        int threadCountFlag;
        Long threadCountValue;
        int threadCount;
        int showThread;
        int hiddenVisibility;

        synchronized (this) {
            // The bits are copied and zeroed under the lock, so a notice arriving mid-rebind sets
            // fresh bits for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        model = mStatusModel;
        message = this.mMessage;

        // 57 (0x39): status model or message changed; 40 (0x28): message changed
        long readDirty = flags & 57L;
        // 8 and 0 are View.GONE and View.VISIBLE. Both rows start hidden and stay hidden unless
        // the checks below prove otherwise.
        readVisibility = 8;
        hiddenVisibility = 8;
        roomTitle = null;
        showThread = 0;
        threadCountValue = null;
        threadCount = 0;
        hasRoomTitle = 0;
        readId = null;
        threadCountFlag = 1;
        if (readDirty != 0L) {

            // A null model leaves readId null, and a null message counts as unread, so the read
            // row is hidden.
            if (model != null) {
                readId = model.getReadId();
            }
            if (message != null) {
                isRead = message.checkRead(readId);
            } else {
                isRead = false;
            }

            if (readDirty != 0L) {
                if (isRead) {
                    flags |= 512L;
                } else {
                    flags |= 256L;
                }
            }

            if (isRead) {
                readVisibility = 0;
            } else {
                readVisibility = 8;
            }

            // 40 is a subset of 57 (8 and 32 are both in 0x39), so nesting this test inside the
            // read block never skips a message change.
            long titleDirty = (40L & flags);
            if (titleDirty != 0L) {
                if (message != null) {
                    roomTitle = message.getRoomTitle();
                }

                // hasRoomTitle follows only whether the message is non-null, not the title's
                // content, so a message whose room title is null still takes the 2048 path.
                if (message != null) {
                    hasRoomTitle = 1;
                } else {
                    hasRoomTitle = 0;
                }

                if (titleDirty != 0L) {
                    if (hasRoomTitle != 0) {
                        flags |= 2048L;
                    } else {
                        flags |= 1024L;
                    }
                }
            }
        }

        // 2048 is set above only for a present message. threadCount records just whether
        // getThreadCount() returned non-null.
        if ((flags & 2048L) != 0L) {
            if (message != null) {
                threadCountValue = message.getThreadCount();
            }
            threadCount = (threadCountValue != null) ? 1 : 0;
        }

        // Worked case after f(): flags 32 passes both masks. A present message with a non-null
        // count gives showThread 1 and bit 128. A null count gives showThread 0 and bit 64, and
        // the thread row stays GONE.
        if ((flags & 40L) != 0L) {
            if (hasRoomTitle != 0) {
                showThread = threadCount;
            }

            if ((flags & 40L) != 0L) {
                if (showThread != 0) {
                    flags |= 128L;
                } else {
                    flags |= 64L;
                }
            }
        }

        // The thread row is shown only when the message has a positive thread count
        if ((128L & flags) != 0L) {
            long threadCountLong = 0L;
            if (message != null) {
                threadCountValue = message.getThreadCount();
            }
            // The count is read again and passed through n_2.l. Only a result above zero sets
            // threadCountFlag and makes hiddenVisibility VISIBLE.
            threadCountLong = n_2.l(threadCountValue);
            threadCountFlag = (threadCountLong > 0L) ? 1 : 0;

            long threadDirty = (40L & flags);
            if (threadDirty != 0L) {
                if (showThread == 0) {
                    threadCountFlag = 0;
                }
                if (threadDirty != 0L) {
                    if (threadCountFlag != 0) {
                        flags |= 8192L;
                    } else {
                        flags |= 4096L;
                    }
                }

                if (threadCountFlag != 0) {
                    hiddenVisibility = 0;
                }
            }
        }

        // Read state goes to statusView and thread state to profileView. Bit 16 (a status-model
        // notice with field 0x0E) is in 57 but not 40, so it refreshes only the read row's
        // visibility.
        if ((flags & 57L) != 0L) {
            statusView.x.setVisibility(readVisibility);
        }

        // Runs only for a message change or a full refresh: the thread row's visibility, its item
        // and the room title text are applied together.
        if ((flags & 40L) != 0L) {
            profileView.x.setVisibility(hiddenVisibility);
            profileView.setPrivateMessageItem(message);
            TextBindingAdapters.setText(textName, roomTitle);
        }

        // Called on every pass, whatever bits were dirty, after this binding's own values are
        // applied.
        profileView.b();
        statusView.b();
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // The included bindings are checked after the lock is released, so this object's monitor
        // is not held while calling into them.
        if (profileView.d()) {
            return true;
        }

        if (statusView.d()) {
            return true;
        }

        return false;
    }

    @Override
    public final void f() {
        synchronized (this) {
            // 32 lies in both masks (32 & 57 and 32 & 40 are nonzero), so the next a() recomputes
            // read, title and thread state.
            dirtyFlags = 0b100000L;
        }
        profileView.f();
        statusView.f();
        k();
    }

    @Override
    public final boolean i(int id, int flags, Object observable) {
        // Field ids map to bits: 0 is the status model (1, or 16 for field 0x0E), 1 the
        // PrivateMessageItemBinding5 include (2), 2 the MessageBaseBinding include (4), and 3 the
        // message (8). Any other id, or another nonzero field, returns false and sets nothing.
        if (id != 0) {
            if (id != 1) {
                if (id != 2) {
                    if (id != 3) {
                        return false;
                    }

                    CirclePrivateMessageItem message = (CirclePrivateMessageItem) observable;
                    if (flags != 0) {
                        return false;
                    }

                    synchronized (this) {
                        dirtyFlags = dirtyFlags | 0b1000L;
                    }

                    return true;
                }

                MessageBaseBinding status = (MessageBaseBinding) observable;
                if (flags != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags = dirtyFlags | 4L;
                }
                return true;
            }

            // Bits 2 and 4 lie outside both masks used in a(), so they only make d() true. a()
            // does no per-view work for them beyond its unconditional b() calls.
            PrivateMessageItemBinding5 read = (PrivateMessageItemBinding5) observable;
            if (flags != 0) {
                return false;
            }
            synchronized (this) {
                dirtyFlags = dirtyFlags | 2L;
            }
            return true;
        }

        // An observable of another type makes this cast throw ClassCastException before any bit is
        // set.
        observable = (PrivateMessageAdapterStatusModel) observable;
        if (flags == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
        } else {
            if (flags != 0x0E) {
                return false;
            }
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
        }

        return true;
    }

    @Override
    public final void n(LifecycleOwner lifecycleOwner) {
        // The owner goes to the superclass first, then to both included bindings, so all three
        // share it.
        super.n(lifecycleOwner);

        profileView.n(lifecycleOwner);
        statusView.n(lifecycleOwner);
    }

    static {
        // Names and layout ids are listed in the same order as slots {2, 3}, so the thread row
        // maps to slot 2 and the read row to slot 3. Reordering one array without the others
        // mismatches them.
        String[] includedLayoutNames = new String[]{
                "fragment_circle_history_thread_row",
                "fragment_circle_history_read_row"
        };

        int[] includedLayoutIds = new int[]{
                com.elrivan.bstage.kq.R.layout.fragment_circle_history_thread_row,
                com.elrivan.bstage.kq.R.layout.fragment_circle_history_read_row
        };

        includedLayouts.setIncludes(0x00, new int[]{0x02, 0x03}, includedLayoutNames, includedLayoutIds);

        // Holds slots 4 to 12 only; slots 0 to 3 have no entry here.
        SparseIntArray sparseArray = new SparseIntArray();
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutContent, 0x04);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutContentTop, 0x05);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutDate, 0x06);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textDate, 0x07);
        sparseArray.put(com.elrivan.bstage.kq.R.id.imgStarProfile, 0x08);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutStarName, 0x09);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textStarName, 0x0A);
        sparseArray.put(com.elrivan.bstage.kq.R.id.textTime, 0x0B);
        sparseArray.put(com.elrivan.bstage.kq.R.id.layoutPop, 0x0C);
        viewsWithIds = sparseArray;
    }
}
