package app.job;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.util.Executors;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executor;

/**
 * The text binding adapters the binding classes call, and the shared holders that sit beside them:
 * the default event bus (the null checks of the callers find it set, so every post reaches the
 * subscribers registered on EventBus.getDefault()) and Glide's main-thread executor. Subclassed by
 * the dispatch holders.
 */
public class TextBindingAdapters {

    public static EventBus eventBus = EventBus.getDefault();
    public static EventBus eventDispatcher = EventBus.getDefault();
    public static final Executor executor = Executors.mainThreadExecutor();

    /** android:text: sets the text only when it differs, so the cursor and spans stay put. */
    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static void bindText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static void setTextValue(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
