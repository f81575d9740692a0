/*
 * Abstract base keeping a recorder layout's container frame, two image views, time text and
 * RecorderVisualizer as final fields, all set once by the constructor. It declares no variable
 * fields and passes 0 as the first argument to n_2.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.n_2;

import com.imn.iivisu.RecorderVisualizer;

public abstract class RecorderBase extends n_2 {
    public final FrameLayout containerLayout;
    public final ImageView iconView;
    public final ImageView actionIcon;
    public final TextView timeText;
    public final RecorderVisualizer visualizer;

    public RecorderBase(Object obj, View view, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, TextView textView, RecorderVisualizer recorderVisualizer) {
        super(0, view, obj);
        this.containerLayout = frameLayout;
        this.iconView = imageView;
        this.actionIcon = imageView2;
        this.timeText = textView;
        this.visualizer = recorderVisualizer;
    }
}
