/*
 * ItemTouchHelper callback that reports a drag over another row to the adapter as onItemMove and a
 * swipe as onItemDismiss. Grids may be dragged in all four directions. Linear lists allow drag on
 * one axis only and no swipe. onChildDraw lifts the dragged view above its siblings and saves its
 * old elevation in a view tag, and clearView restores it. getScrollAmount sets the auto-scroll
 * speed near an edge from two interpolators, one driven by how far past the edge the drag is and
 * one by how long it has lasted.
 */
package app.home;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.interpolation.ScrollInterpolator;

import com.elrivan.bstage.kq.R;

import java.util.WeakHashMap;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final ItemTouchAdapter adapter;
    public final boolean elevateOnDrag;
    public final boolean useVerticalFlags;
    /**
     * -1 means the value has not been read yet. getScrollAmount fills it from resources on its
     * first call and reuses it after that.
     */
    public int maxDragScrollPerFrame;
    public static final ScrollInterpolator dragInterpolator;

    public static final ScrollInterpolator scrollInterpolator;

    public ItemTouchCallback(ItemTouchAdapter adapter, boolean useVerticalFlags, boolean elevateOnDrag) {
        super();
        this.maxDragScrollPerFrame = -1;
        this.adapter = adapter;
        this.useVerticalFlags = useVerticalFlags;
        this.elevateOnDrag = elevateOnDrag;
    }

    /** A row dragged onto another swaps places with it. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it continues the drag from
        // the target's position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        com.google.gson.internal.a_2.n(recyclerView, "recyclerView");
        com.google.gson.internal.a_2.n(viewHolder, "viewHolder");
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 983055 is 0xF000F: all four directions (UP 1, DOWN 2, LEFT 4, RIGHT 8) in the drag
            // slot and the idle slot, with no swipe.
            return 983055;
        }
        int swipeFlags = 0;
        // 12 is LEFT|RIGHT and 3 is UP|DOWN, so useVerticalFlags true gives horizontal dragging.
        // Swipe flags are 0 for lists, so onSwiped is not reached with this layout. With false,
        // the result is (3<<16)|3 = 196611.
        int dragFlags = useVerticalFlags ? 12 : 3;
        // drag flags in the drag slot, drag and swipe flags in the idle slot
        return (dragFlags << 16) | (swipeFlags << 8) | ((dragFlags | swipeFlags) << 0);
    }

    public final void onChildDraw(Canvas canvas,
                                  RecyclerView recyclerView, androidx.recyclerview.widget.b2_2 viewHolder,
                                  float dX, float dY, int actionState,
                                  boolean isCurrentlyActive) {
        com.google.gson.internal.a_2.n(canvas, "c");
        com.google.gson.internal.a_2.n(recyclerView, "recyclerView");
        com.google.gson.internal.a_2.n(viewHolder, "viewHolder");
        View itemView = viewHolder.a;
        // The missing tag shows the old elevation has not been saved yet for this drag, so the
        // lift happens once per drag. The view goes one above its tallest sibling: with siblings
        // at 0, 2 and 4 it gets 5.
        if (isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float previousElevation = ViewCompat.getElevation(itemView);
            float maxElevation = 0.0f;
            int childCount = recyclerView.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = recyclerView.getChildAt(i);
                if (child != itemView) {
                    float elevation = ViewCompat.getElevation(child);
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
                i++;
            }
            ViewCompat.setElevation(itemView, maxElevation + 1.0f);
            itemView.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
        }
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);

        // Action state 2 is ACTION_STATE_DRAG. With elevateOnDrag set, this replaces the
        // sibling-based elevation chosen above for the rest of the active drag.
        if (elevateOnDrag && isCurrentlyActive && actionState == 2) {
            itemView.setElevation((int) com.android.billingclient.api.a_2.b(1, (float) 32));
        }
    }

    /**
     * ratio is how far past the edge the drag is, relative to canvasSize and capped at 1 (delta 40
     * on a canvas of 200 gives 0.2). That ratio, through scrollInterpolator, scales maxScroll. The
     * time factor is duration/2000, capped at 1 (1000 ms gives 0.5, 3000 ms gives 1.0), and goes
     * through dragInterpolator.
     */
    public final int getScrollAmount(RecyclerView recyclerView, int canvasSize, int delta, long duration) {
        if (this.maxDragScrollPerFrame == -1) {
            this.maxDragScrollPerFrame = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.maxDragScrollPerFrame;
        int absDelta = Math.abs(delta);
        int sign = (int) Math.signum((float) delta);
        float ratio = Math.min(1.0f, (absDelta * 1.0f) / canvasSize);
        float scrollValue = scrollInterpolator.getInterpolation(ratio);
        int cappedScroll = (int) (sign * maxScroll * scrollValue);
        float durationRatio = duration <= 2000 ? (float) duration / 2000 : 1.0f;
        int finalScroll = (int) (dragInterpolator.getInterpolation(durationRatio) * cappedScroll);
        // A result that truncates to 0 still returns one pixel in the drag's direction, so
        // scrolling keeps moving. A delta of 0 returns -1.
        if (finalScroll == 0) {
            return delta > 0 ? 1 : -1;
        }
        return finalScroll;
    }

    /**
     * Restores the saved elevation, then drops the tag so the next drag saves a fresh value.
     * Translation is reset because the view will be reused for other rows.
     */
    public static void clearView(androidx.recyclerview.widget.b2_2 viewHolder) {
        View itemView = viewHolder.a;
        Object prevElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
        if (prevElevation instanceof Float) {
            float val = (Float) prevElevation;
            ViewCompat.setElevation(itemView, val);
        }
        itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
    }

    static {
        dragInterpolator = new ScrollInterpolator(1);
        scrollInterpolator = new ScrollInterpolator(2);
    }
}
