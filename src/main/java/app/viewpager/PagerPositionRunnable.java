/*
 * Defers a position-based call until run(), where kind picks how target is cast and which method
 * receives the position. Kind 0 calls f0 on a RecyclerView, and kind 1 calls f0 on the B field of
 * an m_2. Kind 2 calls c on a d_2 holder's v3_2 unless that object is closed. Kind 3 calls c on a
 * j_2's b, and any other kind calls request on a v0_2's f.
 */
package app.viewpager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.m_2;

import app.bindingadapters.j_2;
import app.bindingadapters.v0_2;
import app.bindingadapters.v3_2;
import za.d_2;

/** Passes a position to a target; {@code kind} selects how the target is handled. */
public final class PagerPositionRunnable implements Runnable {
    public final Object target;
    public final int position;
    public final int kind;

    public PagerPositionRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    /**
     * A shortcut that behaves the same as the three-argument form with kind 0.
     */
    public PagerPositionRunnable(PagerRecyclerView target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RecyclerView recyclerView = (RecyclerView) target;
                recyclerView.f0(position);

                break;
            }
            case 1: {
                m_2 calendar = (m_2) target;
                calendar.B.f0(position);

                break;
            }
            case 2: {
                d_2 holder = (d_2) target;
                // A closed v3_2 is skipped. If c throws, the Throwable is passed to d on the
                // holder's v, cast to j_2, and the v3_2 is then closed.
                if (((v3_2) holder.w).isClosed()) {
                    return;
                }
                try {
                    ((v3_2) ((d_2) target).w).c(position);
                } catch (Throwable th) {
                    j_2 listener = (j_2) holder.v;
                    listener.d(th);
                    ((v3_2) holder.w).close();
                }
                break;
            }
            case 3: {
                ((j_2) target).b.c(position);
                break;
            }
            default: {
                v0_2 source = (v0_2) target;
                source.f.request(position);
                break;
            }
        }
    }
}
