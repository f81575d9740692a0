/*
 * Binds a layout that embeds two included rows and sets their visibility from a status model and a
 * CirclePrivateMessageItem. i() turns change notices from four sources into bits of mDirtyFlags,
 * and f() requests a full rebind with bit 32. a() snapshots and clears those bits, derives a read
 * visibility and a thread visibility, and applies each one only when a bit it depends on is set.
 * d(), f() and n() also forward to the two panel bindings, so the embedded rows follow the host's
 * rebind and lifecycle.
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

import app.context.IncludedLayouts;
import com.elrivan.bstage.browser.network.data.CirclePrivateMessageItem;
import com.elrivan.bstage.browser.ui.circle.pm.PrivateMessageAdapterStatusModel;
import com.elrivan.bstage.kq.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CircleHistoryItemBinding extends PrivateMessageItemBinding {
	public static final IncludedLayouts sIncludes = new IncludedLayouts(32);
	public static final SparseIntArray sViewsWithIds;
	/**
	 * The bits are 1 for the read row, 2 for the status model, 4 for the thread row, 8 for the
	 * message item, 16 for status model field 14 and 32 for a full rebind; a() sets higher bits
	 * only to record its branches. The starting value -1 marks everything dirty.
	 */
	public long mDirtyFlags = -1L;

	static {
		// Slots 1 and 2 are registered under index 0 with the thread row and read row layouts, and
		// the private constructor casts those slots to PrivateMessageItemBinding5 and
		// MessageBaseBinding. Plain views take slots 3 to 31.
		sIncludes.setIncludes(0, new int[]{1, 2}, new String[]{"fragment_circle_history_thread_row", "fragment_circle_history_read_row"}, new int[]{R.layout.fragment_circle_history_thread_row, R.layout.fragment_circle_history_read_row});
		SparseIntArray viewsWithIds = new SparseIntArray();
		sViewsWithIds = viewsWithIds;
		viewsWithIds.put(R.id.layoutContent, 3);
		sViewsWithIds.put(R.id.layoutContentTop, 4);
		sViewsWithIds.put(R.id.layoutDate, 5);
		sViewsWithIds.put(R.id.textDate, 6);
		sViewsWithIds.put(R.id.imgStarProfile, 7);
		sViewsWithIds.put(R.id.layoutStarName, 8);
		sViewsWithIds.put(R.id.textStarName, 9);
		sViewsWithIds.put(R.id.textTime, 10);
		sViewsWithIds.put(R.id.clMiddle, 11);
		sViewsWithIds.put(R.id.layoutAudio, 12);
		sViewsWithIds.put(R.id.layoutAudioView, 13);
		sViewsWithIds.put(R.id.btnAudioPlay, 14);
		sViewsWithIds.put(R.id.pbAudio, 15);
		sViewsWithIds.put(R.id.ivAudioPlay, 16);
		sViewsWithIds.put(R.id.visualizer, 17);
		sViewsWithIds.put(R.id.btnVisualizer, 18);
		sViewsWithIds.put(R.id.tvAudioLength, 19);
		sViewsWithIds.put(R.id.btnAudioExpand, 20);
		sViewsWithIds.put(R.id.ivAudioExpand, 21);
		sViewsWithIds.put(R.id.pbAudioPending, 22);
		sViewsWithIds.put(R.id.layoutMessage, 23);
		sViewsWithIds.put(R.id.llHidden, 24);
		sViewsWithIds.put(R.id.llMessage, 25);
		sViewsWithIds.put(R.id.textMessage, 26);
		sViewsWithIds.put(R.id.imgEmoticon, 27);
		sViewsWithIds.put(R.id.layoutPlayTime, 28);
		sViewsWithIds.put(R.id.tvVideoLength, 29);
		sViewsWithIds.put(R.id.iconEmoticonHidden, 30);
		sViewsWithIds.put(R.id.imgProgress, 31);
	}

	public CircleHistoryItemBinding(View view) {
		this(view, n_2.h(view, 32, sIncludes, sViewsWithIds));
	}

	private CircleHistoryItemBinding(View view, Object[] bindings) {
		super(null, view, ((FrameLayout)bindings[20]), ((FrameLayout)bindings[14]), ((View)bindings[18]), ((ShapeableImageView)bindings[30]), ((ShapeableImageView)bindings[27]), ((FrameLayout)bindings[31]), ((View)bindings[7]), ((ImageView)bindings[21]), ((ImageView)bindings[16]), ((LinearLayout)bindings[12]), ((LinearLayout)bindings[13]), ((ConstraintLayout)bindings[0]), ((ConstraintLayout)bindings[5]), ((ConstraintLayout)bindings[23]), ((LinearLayout)bindings[28]), ((MessageBaseBinding)bindings[2]), ((LinearLayout)bindings[8]), ((PrivateMessageItemBinding5)bindings[1]), ((LinearLayout)bindings[24]), ((ProgressBar)bindings[15]), ((ProgressBar)bindings[22]), ((TextView)bindings[6]), ((TextView)bindings[26]), ((TextView)bindings[9]), ((TextView)bindings[10]), ((TextView)bindings[19]), ((TextView)bindings[29]), ((SeekBar)bindings[17]));
        this.layoutDate = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.textDate = (android.widget.TextView) bindings[6];
        this.imgStarProfile = (android.view.View) bindings[7];
        this.layoutStarName = (android.widget.LinearLayout) bindings[8];
        this.textStarName = (android.widget.TextView) bindings[9];
        this.textTime = (android.widget.TextView) bindings[10];
        this.layoutAudio = (android.widget.LinearLayout) bindings[12];
        this.layoutAudioView = (android.widget.LinearLayout) bindings[13];
        this.btnAudioPlay = (android.widget.FrameLayout) bindings[14];
        this.pbAudio = (android.widget.ProgressBar) bindings[15];
        this.ivAudioPlay = (android.widget.ImageView) bindings[16];
        this.visualizer = (android.widget.SeekBar) bindings[17];
        this.btnVisualizer = (android.view.View) bindings[18];
        this.tvAudioLength = (android.widget.TextView) bindings[19];
        this.btnAudioExpand = (android.widget.FrameLayout) bindings[20];
        this.ivAudioExpand = (android.widget.ImageView) bindings[21];
        this.pbAudioPending = (android.widget.ProgressBar) bindings[22];
        this.layoutMessage = (androidx.constraintlayout.widget.ConstraintLayout) bindings[23];
        this.llHidden = (android.widget.LinearLayout) bindings[24];
        this.textMessage = (android.widget.TextView) bindings[26];
        this.imgEmoticon = (com.google.android.material.imageview.ShapeableImageView) bindings[27];
        this.layoutPlayTime = (android.widget.LinearLayout) bindings[28];
        this.tvVideoLength = (android.widget.TextView) bindings[29];
        this.iconEmoticonHidden = (com.google.android.material.imageview.ShapeableImageView) bindings[30];
        this.imgProgress = (android.widget.FrameLayout) bindings[31];
        this.layoutThread = (app.binding.PrivateMessageItemBinding5) bindings[1];
        this.layoutRead = (app.binding.MessageBaseBinding) bindings[2];
		this.leftLayout.setTag((Object)null);
		// Each panel that is present gets this binding in its C field. f(), d() and a() later call
		// both panels without a null check, so both includes must exist in the layout.
		n_2 included = this.mediaPanel;
		if (included != null) {
			included.C = this;
		}

		included = this.progressPanel;
		if (included != null) {
			included.C = this;
		}

		view.setTag(R.id.dataBinding, this);
		this.f();
	}

	@Override
	public final void a() {
		long dirtyFlags;
		// Flags are read and cleared under the lock, so a change that i() signals during the rest
		// of this pass sets fresh bits for the next pass instead of being lost.
		synchronized(this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		PrivateMessageAdapterStatusModel statusModel = this.statusModel;
		CirclePrivateMessageItem message = this.messageItem;
		// 58 = 32 + 16 + 8 + 2, so the read state is recomputed on a full rebind, a message change
		// or either status model bit. Read-row (1) and thread-row (4) changes alone skip it.
		long readDirty = dirtyFlags & 58L;
		int threadVisibility = 8;
		Long threadCount = null;
		boolean showThread = true;
		int readVisibility;
		boolean hasMessage;
		if (readDirty != 0L) {
			String readId;
			// With no status model, readId stays null and is still passed to checkRead; with no
			// message, the row counts as unread.
			if (statusModel != null) {
				readId = statusModel.getReadId();
			} else {
				readId = null;
			}

			boolean read;
			if (message != null) {
				read = message.checkRead(readId);
			} else {
				read = false;
			}

			if (readDirty != 0L) {
				if (read) {
					dirtyFlags |= 128L;
				} else {
					dirtyFlags |= 64L;
				}
			}

			// 0 and 8 are View.VISIBLE and View.GONE, so the read panel shows only for a read
			// message.
			if (read) {
				readVisibility = 0;
			} else {
				readVisibility = 8;
			}

			// 40 = 32 + 8, so only a full rebind or a new message item recomputes hasMessage. A
			// status-model-only pass leaves it false, which also keeps the thread path off for
			// that pass.
			long messageDirty = dirtyFlags & 40L;
			if (messageDirty != 0L) {
				hasMessage = message != null;
				if (messageDirty != 0L) {
					if (hasMessage) {
						dirtyFlags |= 8192L;
					} else {
						dirtyFlags |= 4096L;
					}
				}
			} else {
				hasMessage = false;
			}
		} else {
			readVisibility = 0;
			hasMessage = false;
		}

		boolean hasThreadCount;
		// Bit 8192 is set only when the message is non-null, so getThreadCount is not called on a
		// null message here.
		if ((8192L & dirtyFlags) != 0L) {
			if (message != null) {
				threadCount = message.getThreadCount();
			}

			hasThreadCount = threadCount != null;
		} else {
			hasThreadCount = false;
		}

		long itemDirty = dirtyFlags & 40L;
		if (itemDirty != 0L) {
			if (!hasMessage) {
				hasThreadCount = false;
			}

			if (itemDirty != 0L) {
				if (hasThreadCount) {
					dirtyFlags |= 2048L;
				} else {
					dirtyFlags |= 1024L;
				}
			}
		} else {
			hasThreadCount = false;
		}

		// the thread row is only shown for a positive thread count
		if ((dirtyFlags & 2048L) == 0L || n_2.l(message != null ? message.getThreadCount() : threadCount) <= 0L) {
			showThread = false;
		}

		// Example: after f() (flags 32) with a message whose count is 3, hasMessage sets 8192 and
		// the non-null count sets 2048; if n_2.l(3) is positive, threadVisibility becomes 0. With
		// no message, both checks fail and the thread panel gets 8.
		long threadDirty = dirtyFlags & 40L;
		if (threadDirty != 0L) {
			if (!hasThreadCount) {
				showThread = false;
			}

			if (threadDirty != 0L) {
				if (showThread) {
					dirtyFlags |= 512L;
				} else {
					dirtyFlags |= 256L;
				}
			}

			if (showThread) {
				threadVisibility = 0;
			}
		} else {
			threadVisibility = 0;
		}

		// Example: a status model change alone (flags 2) updates only the read panel's visibility.
		// The thread panel's visibility and message item are left as they were.
		if ((dirtyFlags & 58L) != 0L) {
			this.mediaPanel.x.setVisibility(readVisibility);
		}

		if ((dirtyFlags & 40L) != 0L) {
			this.progressPanel.x.setVisibility(threadVisibility);
			this.progressPanel.setPrivateMessageItem(message);
		}

		// The panels' b() runs on every pass, even when only bits 1 or 4 were set and nothing
		// above was applied.
		this.progressPanel.b();
		this.mediaPanel.b();
	}

	@Override
	public final boolean d() {
		// Pending work in this binding or in either panel counts. progressPanel is checked before
		// mediaPanel, and the first true wins.
		synchronized(this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
		}

		if (this.progressPanel.d()) {
			return true;
		} else {
			if (this.mediaPanel.d()) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final void f() {
		synchronized(this) {
			// 32 falls inside both the 58 and 40 masks in a(), so every derived value is
			// recomputed. Each panel is then asked for its own full rebind before k().
			this.mDirtyFlags = 32L;
		}

		this.progressPanel.f();
		this.mediaPanel.f();
		this.k();
	}

	@Override
	public final boolean i(int localFieldId, int fieldId, Object object) {
		// localFieldId selects the source: 0 is the read row, 1 the status model, 2 the thread row
		// and 3 the message item. Only fieldId 0 marks a change, except that the status model also
		// maps fieldId 14 to bit 16; any other pair returns false with the flags untouched.
		boolean changed = false;
		if (localFieldId != 0) {
			if (localFieldId != 1) {
				if (localFieldId != 2) {
					if (localFieldId != 3) {
						return false;
					} else {
						CirclePrivateMessageItem item = (CirclePrivateMessageItem)object;
						if (fieldId == 0) {
							synchronized(this) {
								this.mDirtyFlags |= 8L;
							}

							changed = true;
						}

						return changed;
					}
				} else {
					PrivateMessageItemBinding5 threadRow = (PrivateMessageItemBinding5)object;
					if (fieldId == 0) {
						synchronized(this) {
							this.mDirtyFlags |= 4L;
						}

						changed = true;
					}

					return changed;
				}
			} else {
				// Both status model bits lie inside mask 58 but outside 40, so in a() they only
				// redo the read visibility.
				PrivateMessageAdapterStatusModel model = (PrivateMessageAdapterStatusModel)object;
				if (fieldId == 0) {
					synchronized(this) {
						this.mDirtyFlags |= 2L;
					}
				} else {
					if (fieldId != 14) {
						return false;
					}

					synchronized(this) {
						this.mDirtyFlags |= 16L;
					}
				}

				return true;
			}
		} else {
			MessageBaseBinding readRow = (MessageBaseBinding)object;
			if (fieldId == 0) {
				synchronized(this) {
					this.mDirtyFlags |= 1L;
				}

				changed = true;
			}

			return changed;
		}
	}

	@Override
	public final void n(LifecycleOwner owner) {
		// The owner is handed on to both panels so the included rows use the same LifecycleOwner
		// as this binding.
		super.n(owner);
		this.progressPanel.n(owner);
		this.mediaPanel.n(owner);
	}
}
