// Stand-in for the Amazon IVS Broadcast SDK's preview (not served): an empty view.
package com.amazonaws.ivs.broadcast;

import android.content.Context;

public class ImagePreviewSurfaceView extends ImagePreviewView {
    public ImagePreviewSurfaceView(Context context) { super(context); }
}
