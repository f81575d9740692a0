// Stand-in for the Amazon IVS Broadcast SDK's preview (not served): an empty view.
package com.amazonaws.ivs.broadcast;

import android.content.Context;

public class ImagePreviewView extends android.widget.FrameLayout {
    public ImagePreviewView(Context context) { super(context); }
}
