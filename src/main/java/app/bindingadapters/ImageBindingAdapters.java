package app.bindingadapters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrivan.bstage.kq.R;

/**
 * The app's binding adapters for images and list dividers. Images load through Glide; a null or
 * empty url clears the view and shows the default thumbnail.
 */
public final class ImageBindingAdapters {

    private ImageBindingAdapters() {
    }

    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            Glide.with(view).clear(view);
            view.setImageResource(R.drawable.default_s);
            return;
        }
        Glide.with(view).load(url).placeholder(R.drawable.default_s).error(R.drawable.default_s).into(view);
    }

    public static void setImageUrl(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setImage(ImageView view, String url) {
        loadImage(view, url);
    }

    /** A site's favicon: drawn round, with the default thumbnail while it loads. */
    public static void loadFavicon(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            loadImage(view, null);
            return;
        }
        Glide.with(view).load(url).circleCrop().placeholder(R.drawable.default_s).error(R.drawable.default_s).into(view);
    }

    public static void setImageSelected(ImageView view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * Draws a line of the given height and colour under every row but the last, inset by padding on
     * both sides. Replaces a divider set earlier by this adapter.
     */
    public static void setDivider(RecyclerView list, float height, float padding, int color) {
        for (int i = list.getItemDecorationCount() - 1; i >= 0; i--) {
            if (list.getItemDecorationAt(i) instanceof Divider) {
                list.removeItemDecorationAt(i);
            }
        }
        list.addItemDecoration(new Divider(height, padding, color));
    }

    static final class Divider extends RecyclerView.ItemDecoration {
        final float height;
        final float padding;
        final Paint paint = new Paint();

        Divider(float height, float padding, int color) {
            this.height = height;
            this.padding = padding;
            paint.setColor(color);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                    continue;
                }
                float top = child.getBottom();
                canvas.drawRect(parent.getPaddingLeft() + padding, top,
                        parent.getWidth() - parent.getPaddingRight() - padding, top + height, paint);
            }
        }
    }
}
